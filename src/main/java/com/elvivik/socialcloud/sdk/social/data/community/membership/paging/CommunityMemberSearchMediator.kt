/*
 * Fetches community member search results from the server page by page and stores them. The first
 * page is requested by page size and later pages by a server token. Each response is persisted,
 * then turned into a query token with its next and previous cursors and the returned user ids.
 * queryId 122 and the search key creator are built from the same values that
 * CommunityMemberSearchPagingDao.searchCommunityMembership uses.
 */
package com.elvivik.socialcloud.sdk.social.data.community.membership.paging

import co.elvivik.rxbridge.toRx2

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

class CommunityMemberSearchMediator(
    private val communityId: String,
    private val roles: AmityRoles,
    private val filters: List<AmityCommunityMembership>?,
    private val keyword: String?
) :
    DynamicQueryStreamMediator<CommunityMembershipEntity, CommunityListQueryDto, AmityCommunityMember>(
        122,
        CommunityMemberSearchKeyCreator(communityId, roles, filters, keyword)
    ) {

    /**
     * No live source feeds the stream, so results arrive only through the paged requests.
     */
    override fun provideReactorPublisher(): Flowable<AmityCommunityMember> {
        return Flowable.empty()
    }

    override fun getFirstPageRequest(pageSize: Int): Single<CommunityListQueryDto> {
        return getRequest(limit = pageSize)
    }

    /**
     * Later pages send the token alone and leave limit null.
     */
    override fun getFetchByTokenRequest(token: String): Single<CommunityListQueryDto> {
        return getRequest(token = token)
    }

    override fun persistResponse(dto: CommunityListQueryDto): Completable {
        return CommunityQueryPersister().persist(dto).toRx2()
    }

    /**
     * The key creator repeats the constructor's values, so the token carries the same key this
     * mediator was built with. Ids keep the response's order, and a missing userId becomes an
     * empty string.
     */
    override fun convertResponseToQueryToken(dto: CommunityListQueryDto): QueryStreamQueryToken {
        return QueryStreamQueryToken(
            CommunityMemberSearchKeyCreator(communityId, roles, filters, keyword),
            dto.paging?.next,
            dto.paging?.previous,
            dto.communityUsers.map { dto -> dto.userId ?: "" }
        )
    }

    override fun forceRefresh(): Boolean {
        return true
    }

    /**
     * Filters are sent as their value fields, and roles are sent only when non-empty, otherwise
     * null. toRx2 bridges the call into an RxJava 2 Single.
     */
    private fun getRequest(limit: Int? = null, token: String? = null): Single<CommunityListQueryDto> {
        return CommunityMembershipRemoteDataStore().searchCommunityUsers(
            communityId,
            keyword,
            filters?.map { filter -> filter.value },
            roles.takeIf { it.isNotEmpty() },
            QueryOptionsRequestParams(limit, token)
        ).toRx2()
    }
}
