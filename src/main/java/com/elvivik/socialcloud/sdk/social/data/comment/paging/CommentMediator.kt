/*
 * Pages the comments of one reference, or the replies under one parent, from the server for the
 * shared DynamicQueryStreamMediator. The first page is requested by page size and later pages by
 * token, through the same private request. Each answer is written to the store by
 * CommentQueryPersister. It is then turned into a query token carrying the next and previous
 * tokens and the answer's comment ids in order. Every query parameter is fixed at construction and
 * handed both to CommentKeyCreator and to each request, so the stored query key always matches
 * what was fetched.
 */
package com.elvivik.socialcloud.sdk.social.data.comment.paging

import co.elvivik.rxbridge.toRx2
import com.elvivik.socialcloud.sdk.api.social.comment.query.AmityCommentDataTypeFilter
import com.elvivik.socialcloud.sdk.api.social.comment.query.AmityCommentSortOption
import com.elvivik.socialcloud.sdk.model.social.comment.AmityComment
import com.elvivik.socialcloud.sdk.social.data.comment.CommentQueryPersister
import com.elvivik.socialcloud.sdk.social.data.comment.CommentRemoteDataStore
import com.syvavia.ekosdk.internal.api.dto.EkoCommentQueryDto
import com.syvavia.ekosdk.internal.data.dao.AmityCommentPagingDao
import com.syvavia.ekosdk.internal.entity.CommentEntity
import com.syvavia.ekosdk.internal.keycreator.CommentKeyCreator
import com.syvavia.ekosdk.internal.mediator.DynamicQueryStreamMediator
import com.syvavia.ekosdk.internal.token.QueryStreamQueryToken
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

/** Fetches the pages of the comments on a post (or content), or of the replies to a comment. */
internal class CommentMediator(
    private val referenceId: String,
    private val referenceType: String,
    private val isFilterByParentId: Boolean,
    private val parentId: String?,
    private val isDeleted: Boolean?,
    private val sortOption: AmityCommentSortOption,
    private val dataTypeFilter: AmityCommentDataTypeFilter?
) : DynamicQueryStreamMediator<CommentEntity, EkoCommentQueryDto, AmityComment>(
    AmityCommentPagingDao.QUERY_ID,
    CommentKeyCreator(referenceId, referenceType, isFilterByParentId, parentId, isDeleted, sortOption, dataTypeFilter)
) {

    /**
     * An empty Flowable completes at once without items, so this mediator contributes no
     * live-update stream of its own.
     */
    override fun provideReactorPublisher(): Flowable<AmityComment> = Flowable.empty()

    /**
     * A first page has a limit but no token.
     */
    override fun getFirstPageRequest(pageSize: Int): Single<EkoCommentQueryDto> = request(pageSize, null)

    /**
     * Each later page is addressed by token alone, with no limit, so the server decides its size.
     */
    override fun getFetchByTokenRequest(token: String): Single<EkoCommentQueryDto> = request(null, token)

    /**
     * toRx2 bridges the persister's result into the RxJava 2 Completable this base class works
     * with.
     */
    override fun persistResponse(dto: EkoCommentQueryDto): Completable = CommentQueryPersister().persist(dto).toRx2()

    /**
     * Comments without an id are left out of the token's id list, so its length can be smaller
     * than the page.
     */
    override fun convertResponseToQueryToken(dto: EkoCommentQueryDto): QueryStreamQueryToken =
        QueryStreamQueryToken(
            dynamicQueryStreamKeyCreator,
            dto.paging?.next,
            dto.paging?.previous,
            dto.comments.mapNotNull { it.commentId }
        )

    /**
     * Returns the constant true for every instance, whatever the query parameters.
     */
    override fun forceRefresh(): Boolean = true

    /**
     * takeIf turns false into null, so the filter flag reaches the data store only as true or
     * null, never as false.
     */
    private fun request(limit: Int?, token: String?): Single<EkoCommentQueryDto> =
        CommentRemoteDataStore().queryComments(
            referenceId,
            referenceType,
            isFilterByParentId.takeIf { it },
            parentId,
            isDeleted,
            sortOption.apiKey,
            limit,
            token
        ).toRx2()
}
