/*
 * Coordinates the server, the store and the mappers for communities. Every answer that carries
 * communities is persisted first, and results are read back from the store, not built from the
 * answer itself. Single objects come through the shared AmityObjectRepository hooks. Lists come
 * either from one fetch followed by observing the stored rows, or from a pager whose mediator
 * fills the store page by page while the paging source reads it.
 */
package com.elvivik.socialcloud.sdk.social.data.community

import androidx.paging.PagingConfig
import androidx.paging.PagingData
import co.elvivik.rxbridge.toRx3
import com.elvivik.socialcloud.sdk.api.social.community.query.AmityCommunitySortOption
import com.elvivik.socialcloud.sdk.common.ModelMapper
import com.elvivik.socialcloud.sdk.model.core.error.AmityError
import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunity
import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunityFilter
import com.elvivik.socialcloud.sdk.social.data.community.paging.CommunityMediator
import com.google.gson.JsonObject
import com.syvavia.ekosdk.AmityObjectRepository
import com.syvavia.ekosdk.internal.api.dto.CommunityListQueryDto
import com.syvavia.ekosdk.internal.entity.CommunityEntity
import com.syvavia.ekosdk.internal.paging.DynamicQueryStreamPagerCreator
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

/**
 * Communities: answers of the server are stored first, and results are read back from the store.
 */
internal class CommunityRepository : AmityObjectRepository<CommunityEntity, AmityCommunity>() {

    /**
     * When the server reports ITEM_NOT_FOUND, the local row is removed first and the same error is
     * still emitted. That keeps the store from showing a community the server no longer has. Every
     * other error passes through untouched.
     */
    override fun fetchAndSave(objectId: String): Completable =
        CommunityRemoteDataStore().getCommunity(objectId)
            .flatMapCompletable { persist(it) }
            .onErrorResumeNext { error ->
                if (AmityError.from(error) == AmityError.ITEM_NOT_FOUND) {
                    CommunityLocalDataStore().hardDelete(objectId).andThen(Completable.error(error))
                } else {
                    Completable.error(error)
                }
            }

    /**
     * Synchronous store read used by the base class and by persistAndReturnFirst.
     */
    override fun queryFromCache(objectId: String): CommunityEntity? =
        CommunityLocalDataStore().getCommunityNow(objectId)

    /**
     * Fails with ITEM_NOT_FOUND while no row is stored.
     */
    override fun observeFromCache(objectId: String): Flowable<CommunityEntity> =
        CommunityLocalDataStore().observe(objectId)

    override fun mapper(): ModelMapper<CommunityEntity, AmityCommunity> = CommunityModelMapper()

    /**
     * Shared by every path here that stores an answer.
     */
    fun persist(dto: CommunityListQueryDto): Completable = CommunityQueryPersister().persist(dto)

    /** Stores the answer and returns its first community, read back from the store. */
    private fun persistAndReturnFirst(dto: CommunityListQueryDto): Single<AmityCommunity> {
        // An answer with no first community, or one lacking an id, fails before anything is
        // stored.
        val communityId = dto.communities.firstOrNull()?.communityId
            ?: return Single.error(IllegalStateException("the server returned no community"))
        // The community is read back after the whole answer is stored, so the result is the stored
        // row with its store defaults. If the row is missing, the Single fails.
        return persist(dto).andThen(Single.fromCallable {
            mapper().map(queryFromCache(communityId) ?: throw IllegalStateException("community $communityId not stored"))
        })
    }

    /**
     * Create and update share the same persist-then-read-back path.
     */
    fun createCommunity(body: JsonObject): Single<AmityCommunity> =
        CommunityRemoteDataStore().createCommunity(body).flatMap { persistAndReturnFirst(it) }

    fun updateCommunity(communityId: String, body: JsonObject): Single<AmityCommunity> =
        CommunityRemoteDataStore().updateCommunity(communityId, body).flatMap { persistAndReturnFirst(it) }

    /**
     * The soft delete runs only after the server call completes; a server error leaves the stored
     * row unchanged.
     */
    fun deleteCommunity(communityId: String): Completable =
        CommunityRemoteDataStore().deleteCommunity(communityId)
            .andThen(CommunityLocalDataStore().softDelete(communityId))

    /**
     * After the answer is stored, isJoined is forced to true, so the stored flag does not depend
     * on the answer's own joined field.
     */
    fun joinCommunity(communityId: String): Completable =
        CommunityRemoteDataStore().joinCommunity(communityId)
            .flatMapCompletable { persist(it) }
            .andThen(CommunityLocalDataStore().updateJoined(communityId, true))

    /**
     * Mirrors join, forcing isJoined to false after storing the answer.
     */
    fun leaveCommunity(communityId: String): Completable =
        CommunityRemoteDataStore().leaveCommunity(communityId)
            .flatMapCompletable { persist(it) }
            .andThen(CommunityLocalDataStore().updateJoined(communityId, false))

    /**
     * The communities of [answer], kept current from the store: the answer is fetched and stored
     * on subscription, then the stored rows are observed in the answer's order.
     */
    private fun observeAnswer(answer: Single<CommunityListQueryDto>): Flowable<List<AmityCommunity>> =
        answer.flatMapPublisher { dto ->
            val ids = dto.communities.mapNotNull { it.communityId }
            // Each subscription fetches once and stores the answer. From then on every change to
            // those rows re-emits the list in the answer's order.
            persist(dto).andThen(CommunityLocalDataStore().observeCommunities(ids))
        }.map { rows -> rows.filter { !it.isDeleted }.map { mapper().map(it) } }

    /**
     * The limit is passed straight to the trending request.
     */
    fun getTrendingCommunities(limit: Int): Flowable<List<AmityCommunity>> =
        observeAnswer(CommunityRemoteDataStore().getTrendingCommunities(limit))

    /**
     * Same flow as trending, using the recommended request.
     */
    fun getRecommendedCommunities(limit: Int): Flowable<List<AmityCommunity>> =
        observeAnswer(CommunityRemoteDataStore().getRecommendedCommunities(limit))

    /**
     * The mediator and the paging source get the same five filters, so the pages the mediator
     * stores are the rows the source queries. The source is rebuilt whenever the pager calls the
     * lambda.
     */
    fun getCommunityPagingData(
        keyword: String,
        categoryId: String,
        filter: AmityCommunityFilter,
        sortBy: AmityCommunitySortOption,
        isDeleted: Boolean?
    ): Flowable<PagingData<AmityCommunity>> =
        DynamicQueryStreamPagerCreator(
            PagingConfig(pageSize = DEFAULT_PAGE_SIZE, enablePlaceholders = true),
            mediator = CommunityMediator(keyword, categoryId, filter, sortBy, isDeleted),
            pager = {
                CommunityLocalDataStore().getCommunityPagingSource(keyword, categoryId, filter, sortBy, isDeleted)
            },
            modelMapper = CommunityModelMapper()
        ).create().toRx3()

    /**
     * Not stored; each call goes to the server.
     */
    fun getNotificationSettings(communityId: String): Single<JsonObject> =
        CommunityRemoteDataStore().getNotificationSettings(communityId)

    /**
     * Completes when the server accepts the body; nothing local changes.
     */
    fun setNotificationSettings(communityId: String, body: JsonObject): Completable =
        CommunityRemoteDataStore().setNotificationSettings(communityId, body)
}
