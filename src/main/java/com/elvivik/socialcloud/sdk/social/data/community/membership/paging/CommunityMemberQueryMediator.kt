/*
 * Connects the server's member list to the stored query stream of one community, role set, filter
 * list and sort. The first page is requested with a page size and later pages with the server's
 * token. Each answer is stored by CommunityQueryPersister and turned into a query token that holds
 * the next and previous tokens and the page's user ids under the key creator's key. The data
 * store's and persister's rxjava3 types are bridged to rxjava2 for the mediator base.
 */
package com.elvivik.socialcloud.sdk.social.data.community.membership.paging

import co.elvivik.rxbridge.toRx2
import com.elvivik.socialcloud.sdk.api.social.member.query.AmityCommunityMembershipSortOption
import com.elvivik.socialcloud.sdk.infra.retrofit.request.QueryOptionsRequestParams
import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles
import com.elvivik.socialcloud.sdk.model.social.member.AmityCommunityMember
import com.elvivik.socialcloud.sdk.model.social.member.AmityCommunityMembership
import com.elvivik.socialcloud.sdk.social.data.community.CommunityQueryPersister
import com.elvivik.socialcloud.sdk.social.data.community.membership.CommunityMembershipRemoteDataStore
import com.syvavia.ekosdk.internal.api.dto.CommunityListQueryDto
import com.syvavia.ekosdk.internal.entity.CommunityMembershipEntity
import com.syvavia.ekosdk.internal.mediator.DynamicQueryStreamMediator
import com.syvavia.ekosdk.internal.token.QueryStreamQueryToken
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * Fetches the pages of a community's member list. Query id 102 and the key creator's arguments
 * match CommunityMemberQueryPagingDao, which reads the stored stream.
 */
internal class CommunityMemberQueryMediator(
    private val communityId: String,
    private val roles: AmityRoles,
    private val filters: List<AmityCommunityMembership>?,
    private val sortBy: AmityCommunityMembershipSortOption
) : DynamicQueryStreamMediator<CommunityMembershipEntity, CommunityListQueryDto, AmityCommunityMember>(
    102,
    CommunityMemberQueryKeyCreator(communityId, roles, filters, sortBy)
) {

    /**
     * No extra stream of changes is supplied to the mediator.
     */
    override fun provideReactorPublisher(): Flowable<AmityCommunityMember> = Flowable.empty()

    override fun getFirstPageRequest(pageSize: Int): Single<CommunityListQueryDto> =
        request(QueryOptionsRequestParams(limit = pageSize))

    override fun getFetchByTokenRequest(token: String): Single<CommunityListQueryDto> =
        request(QueryOptionsRequestParams(token = token))

    override fun persistResponse(dto: CommunityListQueryDto): Completable =
        CommunityQueryPersister().persist(dto).toRx2()

    /**
     * User ids are recorded in the answer's order. A member whose userId is null is not dropped
     * but still takes a place in the list, unlike CommunityMediator, which drops communities
     * without an id.
     */
    override fun convertResponseToQueryToken(dto: CommunityListQueryDto): QueryStreamQueryToken =
        QueryStreamQueryToken(
            dynamicQueryStreamKeyCreator,
            dto.paging?.next,
            dto.paging?.previous,
            dto.communityUsers.map { it.userId ?: "" }
        )

    override fun forceRefresh(): Boolean = true

    /**
     * An empty role set is passed as null, the same as giving no roles. Filters go out by their
     * values and the sort by its apiKey.
     */
    private fun request(options: QueryOptionsRequestParams): Single<CommunityListQueryDto> =
        CommunityMembershipRemoteDataStore().queryCommunityUsers(
            communityId,
            filters?.map { it.value },
            roles.takeIf { it.isNotEmpty() },
            sortBy.apiKey,
            options
        ).toRx2()
}
