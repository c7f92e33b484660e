/*
 * Pages a user list or search from the server for the base mediator's paging. The first page asks
 * for pageSize users, and later pages send only the server's token. Each answer is stored through
 * the user persister. Its next and previous tokens and its user ids are kept under the user query
 * id and the keyword/sort key, which the user paging DAO reads with.
 */
package com.elvivik.socialcloud.sdk.core.data.user.paging

import co.elvivik.rxbridge.toRx2
import com.elvivik.socialcloud.sdk.api.core.user.search.AmityUserSortOption
import com.elvivik.socialcloud.sdk.core.data.user.UserQueryPersister
import com.elvivik.socialcloud.sdk.core.data.user.UserRemoteDataStore
import com.elvivik.socialcloud.sdk.entity.core.user.UserEntity
import com.elvivik.socialcloud.sdk.infra.retrofit.request.QueryOptionsRequestParams
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser
import com.syvavia.ekosdk.internal.api.dto.EkoUserListDto
import com.syvavia.ekosdk.internal.mediator.DynamicQueryStreamMediator
import com.syvavia.ekosdk.internal.token.QueryStreamQueryToken
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

/** Fetches the pages of a user list or search. */
internal class UserMediator(
    private val keyword: String?,
    private val sortBy: AmityUserSortOption
) : DynamicQueryStreamMediator<UserEntity, EkoUserListDto, AmityUser>(
    UserPagingDao.QUERY_ID,
    UserKeyCreator(keyword, sortBy)
) {

    /**
     * No live updates feed this list; the empty Flowable completes at once.
     */
    override fun provideReactorPublisher(): Flowable<AmityUser> = Flowable.empty()

    override fun getFirstPageRequest(pageSize: Int): Single<EkoUserListDto> =
        UserRemoteDataStore().queryUsers(keyword, sortBy.apiKey, QueryOptionsRequestParams(limit = pageSize)).toRx2()

    /**
     * A page fetched by token sends no limit, only the token.
     */
    override fun getFetchByTokenRequest(token: String): Single<EkoUserListDto> =
        UserRemoteDataStore().queryUsers(keyword, sortBy.apiKey, QueryOptionsRequestParams(token = token)).toRx2()

    override fun persistResponse(dto: EkoUserListDto): Completable = UserQueryPersister().persist(dto).toRx2()

    /**
     * Users without an id are left out of the stored id list.
     */
    override fun convertResponseToQueryToken(dto: EkoUserListDto): QueryStreamQueryToken =
        QueryStreamQueryToken(dynamicQueryStreamKeyCreator, dto.paging?.next, dto.paging?.previous, dto.users.mapNotNull { it.userId })
}
