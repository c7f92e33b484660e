/*
 * Fetches community list pages from CommunityRemoteDataStore and records them under the stream
 * named by CommunityPagingDao.QUERY_ID and CommunityKeyCreator, the same pair the DAO reads. A
 * first page carries only a page size and each later page only the server's token. Each answer is
 * stored with CommunityQueryPersister, and its ids are recorded in a query token with the next and
 * previous tokens. The rxjava3 results are bridged to rxjava2 for the mediator base.
 */
package com.elvivik.socialcloud.sdk.social.data.community.paging

import co.elvivik.rxbridge.toRx2
import com.elvivik.socialcloud.sdk.api.social.community.query.AmityCommunitySortOption
import com.elvivik.socialcloud.sdk.infra.retrofit.request.QueryOptionsRequestParams
import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunity
import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunityFilter
import com.elvivik.socialcloud.sdk.social.data.community.CommunityQueryPersister
import com.elvivik.socialcloud.sdk.social.data.community.CommunityRemoteDataStore
import com.syvavia.ekosdk.internal.api.dto.CommunityListQueryDto
import com.syvavia.ekosdk.internal.entity.CommunityEntity
import com.syvavia.ekosdk.internal.mediator.DynamicQueryStreamMediator
import com.syvavia.ekosdk.internal.token.QueryStreamQueryToken
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

/** Fetches the pages of a community list query. */
internal class CommunityMediator(
    private val keyword: String,
    private val categoryId: String,
    private val filter: AmityCommunityFilter,
    private val sortBy: AmityCommunitySortOption,
    private val isDeleted: Boolean?
) : DynamicQueryStreamMediator<CommunityEntity, CommunityListQueryDto, AmityCommunity>(
    CommunityPagingDao.QUERY_ID,
    CommunityKeyCreator(keyword, categoryId, filter, sortBy, isDeleted)
) {

    /**
     * No extra stream of changes is supplied to the mediator.
     */
    override fun provideReactorPublisher(): Flowable<AmityCommunity> = Flowable.empty()

    override fun getFirstPageRequest(pageSize: Int): Single<CommunityListQueryDto> =
        request(QueryOptionsRequestParams(limit = pageSize))

    override fun getFetchByTokenRequest(token: String): Single<CommunityListQueryDto> =
        request(QueryOptionsRequestParams(token = token))

    override fun persistResponse(dto: CommunityListQueryDto): Completable =
        CommunityQueryPersister().persist(dto).toRx2()

    /**
     * Ids are recorded in the answer's order. Communities without an id are dropped, so a page of
     * 3 with one null id records 2.
     */
    override fun convertResponseToQueryToken(dto: CommunityListQueryDto): QueryStreamQueryToken =
        QueryStreamQueryToken(
            dynamicQueryStreamKeyCreator,
            dto.paging?.next,
            dto.paging?.previous,
            dto.communities.mapNotNull { it.communityId }
        )

    override fun forceRefresh(): Boolean = true

    /**
     * Filter and sort go out as their api keys, while keyword, categoryId and isDeleted are passed
     * as given.
     */
    private fun request(options: QueryOptionsRequestParams): Single<CommunityListQueryDto> =
        CommunityRemoteDataStore().queryCommunities(
            keyword, categoryId, filter.apiKey, sortBy.getApiKey(), isDeleted, options
        ).toRx2()
}
