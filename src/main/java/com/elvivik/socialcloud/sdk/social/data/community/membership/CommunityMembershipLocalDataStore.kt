/*
 * Reads and writes community membership rows in the local UserDatabase. Writes are Completables
 * subscribed on the io scheduler and run only when subscribed. The single lookup is synchronous,
 * and the list and search paging sources come from separate DAOs.
 */
package com.elvivik.socialcloud.sdk.social.data.community.membership

import androidx.paging.PagingSource
import com.elvivik.socialcloud.sdk.api.social.member.query.AmityCommunityMembershipSortOption
import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles
import com.elvivik.socialcloud.sdk.model.social.member.AmityCommunityMembership
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.entity.CommunityMembershipEntity
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers

/** The stored community memberships. */
internal class CommunityMembershipLocalDataStore {

    /**
     * An empty list skips the DAO call.
     */
    fun saveMemberships(memberships: List<CommunityMembershipEntity>): Completable = Completable.fromAction {
        if (memberships.isNotEmpty()) {
            UserDatabase.get().communityMembershipDao().save(memberships)
        }
    }.subscribeOn(Schedulers.io())

    /**
     * Synchronous lookup by the community and user pair; null when absent.
     */
    fun getMembershipNow(communityId: String, userId: String): CommunityMembershipEntity? =
        UserDatabase.get().communityMembershipDao().getMembershipNow(communityId, userId)

    /**
     * Stores the enum's value string for every listed user in one DAO call, matching what the
     * entity mapper stores from the server.
     */
    fun updateMembership(communityId: String, userIds: List<String>, membership: AmityCommunityMembership): Completable =
        Completable.fromAction {
            UserDatabase.get().communityMembershipDao().updateMembership(communityId, userIds, membership.value)
        }.subscribeOn(Schedulers.io())

    /**
     * Sets only the banned flag for each listed user.
     */
    fun updateBanned(communityId: String, userIds: List<String>, isBanned: Boolean): Completable =
        Completable.fromAction {
            UserDatabase.get().communityMembershipDao().updateBanned(communityId, userIds, isBanned)
        }.subscribeOn(Schedulers.io())

    /**
     * The list source takes a sort option; search below takes a keyword instead.
     */
    fun getMemberPagingSource(
        communityId: String,
        roles: AmityRoles,
        filters: List<AmityCommunityMembership>?,
        sortBy: AmityCommunityMembershipSortOption
    ): PagingSource<Int, CommunityMembershipEntity> =
        UserDatabase.get().communityMembersPagingDao().queryCommunityMembership(communityId, roles, filters, sortBy)

    /**
     * A null keyword is passed through to the search DAO as is.
     */
    fun searchMemberPagingSource(
        communityId: String,
        roles: AmityRoles,
        filters: List<AmityCommunityMembership>?,
        keyword: String?
    ): PagingSource<Int, CommunityMembershipEntity> =
        UserDatabase.get().communityMemberSearchPagingDao().searchCommunityMembership(communityId, roles, filters, keyword)
}
