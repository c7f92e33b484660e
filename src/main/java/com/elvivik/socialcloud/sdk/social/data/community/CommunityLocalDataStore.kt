/*
 * Reads and writes communities in the local UserDatabase through its community DAOs. The writes
 * are Completables subscribed on the io scheduler, so they run only when subscribed. The reads
 * either run at once on the calling thread (the "Now" and hasInLocal calls), or are Flowables and
 * paging sources that follow the stored rows as they change.
 */
package com.elvivik.socialcloud.sdk.social.data.community

import androidx.paging.PagingSource
import com.elvivik.socialcloud.sdk.api.social.community.query.AmityCommunitySortOption
import com.elvivik.socialcloud.sdk.model.core.error.AmityError
import com.elvivik.socialcloud.sdk.model.core.error.AmityException
import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunityFilter
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.entity.CommunityEntity
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers

/** The stored communities. */
internal class CommunityLocalDataStore {

    /**
     * Runs the query synchronously on the calling thread.
     */
    fun hasInLocal(communityId: String): Boolean =
        UserDatabase.get().communityDao().getByIdNow(communityId) != null

    /**
     * An empty list skips the DAO call entirely, so saving an empty answer touches nothing.
     */
    fun saveCommunities(communities: List<CommunityEntity>): Completable = Completable.fromAction {
        if (communities.isNotEmpty()) {
            UserDatabase.get().communityDao().save(communities)
        }
    }.subscribeOn(Schedulers.io())

    /**
     * Synchronous lookup; null when no row has this id.
     */
    fun getCommunityNow(communityId: String): CommunityEntity? =
        UserDatabase.get().communityDao().getByIdNow(communityId)

    /** The community's row and its changes; fails with ITEM_NOT_FOUND while it is not stored. */
    fun observe(communityId: String): Flowable<CommunityEntity> =
        UserDatabase.get().communityDao().observeCommunity(communityId).map {
            // Throwing inside map ends the Flowable with the error, so subscribers stop receiving
            // later changes after the first empty result.
            if (it.isEmpty()) {
                throw AmityException.create("item not found", null, AmityError.ITEM_NOT_FOUND)
            }
            // Only the first row is used when the DAO returns several.
            it[0]
        }

    /** The stored rows of these communities, in the order of [communityIds]. */
    fun observeCommunities(communityIds: List<String>): Flowable<List<CommunityEntity>> {
        // No ids means no DAO query, just one empty list that then completes.
        if (communityIds.isEmpty()) return Flowable.just(emptyList())
        // Each emission is reordered to follow communityIds. Ids with no stored row are skipped.
        // An id listed twice yields its row twice, so ids [b, a] with rows a, b give [b, a].
        return UserDatabase.get().communityDao().observeCommunities(communityIds).map { rows ->
            val byId = rows.associateBy { it.communityId }
            communityIds.mapNotNull { byId[it] }
        }
    }

    /**
     * Removes the row outright, unlike softDelete.
     */
    fun hardDelete(communityId: String): Completable = Completable.fromAction {
        UserDatabase.get().communityDao().deleteById(communityId)
    }.subscribeOn(Schedulers.io())

    /**
     * Marks the row through the DAO's soft-delete query rather than removing it, so readers must
     * filter on isDeleted.
     */
    fun softDelete(communityId: String): Completable = Completable.fromAction {
        UserDatabase.get().communityDao().softDeleteById(communityId)
    }.subscribeOn(Schedulers.io())

    /**
     * Sets only the joined flag on the stored row.
     */
    fun updateJoined(communityId: String, isJoined: Boolean): Completable = Completable.fromAction {
        UserDatabase.get().communityDao().updateJoined(communityId, isJoined)
    }.subscribeOn(Schedulers.io())

    /**
     * The DAO's paging source; rows appear here once a mediator has stored them.
     */
    fun getCommunityPagingSource(
        keyword: String,
        categoryId: String,
        filter: AmityCommunityFilter,
        sortBy: AmityCommunitySortOption,
        isDeleted: Boolean?
    ): PagingSource<Int, CommunityEntity> =
        UserDatabase.get().communityPagingDao().getCommunityPagingSource(keyword, categoryId, filter, sortBy, isDeleted)
}
