/*
 * Adapts post feed queries to DynamicQueryStreamMediator. The base class asks for a first page or
 * a page by token, and each request is passed to the subclass's request(). That method calls
 * PostRemoteDataStore, whose RxJava 3 Single is converted to RxJava 2 with toRx2. Each reply is
 * persisted with PostQueryPersister and turned into a QueryStreamQueryToken of next and previous
 * tokens plus the post ids in reply order. Subclasses pass their paging DAO's query id and a key
 * creator built from their filters.
 */
package com.elvivik.socialcloud.sdk.social.data.post.paging

import co.elvivik.rxbridge.toRx2
import com.elvivik.socialcloud.sdk.infra.retrofit.request.QueryOptionsRequestParams
import com.elvivik.socialcloud.sdk.model.social.feed.AmityFeedType
import com.elvivik.socialcloud.sdk.model.social.post.AmityPost
import com.elvivik.socialcloud.sdk.social.data.post.PostQueryPersister
import com.elvivik.socialcloud.sdk.social.data.post.PostRemoteDataStore
import com.syvavia.ekosdk.internal.PostEntity
import com.syvavia.ekosdk.internal.api.dto.EkoPostQueryDto
import com.syvavia.ekosdk.internal.data.dao.AmityCommunityPostPagingDao
import com.syvavia.ekosdk.internal.data.dao.AmityGlobalFeedPagingDao
import com.syvavia.ekosdk.internal.data.dao.AmityUserPostPagingDao
import com.syvavia.ekosdk.internal.keycreator.CommunityPostKeyCreator
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator
import com.syvavia.ekosdk.internal.keycreator.GlobalFeedKeyCreator
import com.syvavia.ekosdk.internal.keycreator.UserPostKeyCreator
import com.syvavia.ekosdk.internal.mediator.DynamicQueryStreamMediator
import com.syvavia.ekosdk.internal.token.QueryStreamQueryToken
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

/** Fetches the pages of a feed; subclasses say which feed and how it is requested. */
internal abstract class PostFeedMediator(
    nonce: Int,
    keyCreator: DynamicQueryStreamKeyCreator
) : DynamicQueryStreamMediator<PostEntity, EkoPostQueryDto, AmityPost>(nonce, keyCreator) {

    /**
     * Receives options with only a limit (first page) or only a token (later pages) set by this
     * class.
     */
    abstract fun request(options: QueryOptionsRequestParams): io.reactivex.rxjava3.core.Single<EkoPostQueryDto>

    /**
     * Feeds supply no publisher; Flowable.empty emits nothing and completes.
     */
    override fun provideReactorPublisher(): Flowable<AmityPost> = Flowable.empty()

    override fun getFirstPageRequest(pageSize: Int): Single<EkoPostQueryDto> =
        request(QueryOptionsRequestParams(limit = pageSize)).toRx2()

    /**
     * Only the token is set; the limit keeps the default of QueryOptionsRequestParams.
     */
    override fun getFetchByTokenRequest(token: String): Single<EkoPostQueryDto> =
        request(QueryOptionsRequestParams(token = token)).toRx2()

    override fun persistResponse(dto: EkoPostQueryDto): Completable = PostQueryPersister().persist(dto).toRx2()

    /**
     * Posts without an id are dropped, and a reply without paging yields null tokens. For example,
     * next "n1", previous null and posts [a, <null id>, b] give a token of ("n1", null, [a, b]).
     */
    override fun convertResponseToQueryToken(dto: EkoPostQueryDto): QueryStreamQueryToken =
        QueryStreamQueryToken(
            dynamicQueryStreamKeyCreator,
            dto.paging?.next,
            dto.paging?.previous,
            dto.posts.mapNotNull { it.postId }
        )

    /**
     * The same for every subclass.
     */
    override fun forceRefresh(): Boolean = true
}

/** The posts on one user's feed. */
internal class UserFeedMediator(
    private val userId: String,
    private val isDeleted: Boolean?,
    private val sortBy: String,
    private val postTypes: List<AmityPost.DataType>?
) : PostFeedMediator(AmityUserPostPagingDao.QUERY_ID, UserPostKeyCreator(userId, isDeleted, sortBy, postTypes)) {

    /**
     * A user feed always queries target type "user" with the PUBLISHED feed type. postTypes are
     * sent as their api keys, and null stays null.
     */
    override fun request(options: QueryOptionsRequestParams) = PostRemoteDataStore().queryPosts(
        userId, "user", sortBy, isDeleted, AmityFeedType.PUBLISHED.apiKey, postTypes?.map { it.apiKey }, options
    )
}

/** The posts on one community's feed of [feedType]. */
internal class CommunityFeedMediator(
    private val communityId: String,
    private val feedType: AmityFeedType,
    private val isDeleted: Boolean?,
    private val sortBy: String,
    private val postTypes: List<AmityPost.DataType>?
) : PostFeedMediator(
    AmityCommunityPostPagingDao.QUERY_ID,
    CommunityPostKeyCreator(communityId, feedType, isDeleted, sortBy, postTypes)
) {

    /**
     * Sends the community's own feedType, so pending or declined feeds can be paged as well as
     * published ones.
     */
    override fun request(options: QueryOptionsRequestParams) = PostRemoteDataStore().queryPosts(
        communityId, "community", sortBy, isDeleted, feedType.apiKey, postTypes?.map { it.apiKey }, options
    )
}

/** The logged-in user's global feed. */
internal class GlobalFeedMediator : PostFeedMediator(AmityGlobalFeedPagingDao.QUERY_ID, GlobalFeedKeyCreator()) {

    /**
     * Filters play no part; only the paging options are sent.
     */
    override fun request(options: QueryOptionsRequestParams) = PostRemoteDataStore().getGlobalFeed(options)
}
