/*
 * Coordinates comment reads and writes between CommentRemoteDataStore, CommentQueryPersister and
 * CommentLocalDataStore. Single-object lookups go through the AmityObjectRepository hooks: fetch,
 * cache read, cache observe and mapper. Writes call the server first and change the store only
 * after it answers, so a failed call leaves the store unchanged. Lists come from a pager whose
 * mediator fetches pages and whose DAO reads the stored rows using the same query arguments.
 */
package com.elvivik.socialcloud.sdk.social.data.comment

import androidx.paging.PagingConfig
import androidx.paging.PagingData
import co.elvivik.rxbridge.toRx3
import com.elvivik.socialcloud.sdk.api.social.comment.query.AmityCommentDataTypeFilter
import com.elvivik.socialcloud.sdk.api.social.comment.query.AmityCommentSortOption
import com.elvivik.socialcloud.sdk.common.ModelMapper
import com.elvivik.socialcloud.sdk.social.data.comment.paging.CommentMediator
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.paging.DynamicQueryStreamPagerCreator
import com.elvivik.socialcloud.sdk.model.core.error.AmityError
import com.elvivik.socialcloud.sdk.model.social.comment.AmityComment
import com.google.gson.JsonObject
import com.syvavia.ekosdk.AmityObjectRepository
import com.syvavia.ekosdk.internal.entity.CommentEntity
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

/** Comments: answers of the server are stored first, and results are read back from the store. */
internal class CommentRepository : AmityObjectRepository<CommentEntity, AmityComment>() {

    /**
     * On ITEM_NOT_FOUND the stored copy is removed and the same error is still passed on.
     * Observers of that comment lose it, while the caller still sees the failure. Other errors
     * pass through untouched.
     */
    override fun fetchAndSave(objectId: String): Completable =
        CommentRemoteDataStore().getComment(objectId)
            .flatMapCompletable { CommentQueryPersister().persist(it) }
            .onErrorResumeNext { error ->
                if (AmityError.from(error) == AmityError.ITEM_NOT_FOUND) {
                    CommentLocalDataStore().hardDelete(objectId).andThen(Completable.error(error))
                } else {
                    Completable.error(error)
                }
            }

    override fun queryFromCache(objectId: String): CommentEntity? = CommentLocalDataStore().getCommentNow(objectId)

    override fun observeFromCache(objectId: String): Flowable<CommentEntity> = CommentLocalDataStore().observe(objectId)

    override fun mapper(): ModelMapper<CommentEntity, AmityComment> = CommentModelMapper()

    /** The newest [limit] top-level comments of the reference that are stored here. */
    fun getLatestComments(referenceType: String, referenceId: String, limit: Int): List<AmityComment> =
        CommentLocalDataStore().getLatestCommentsNow(referenceType, referenceId, limit).map { mapper().map(it) }

    /** Creates a comment and returns it as stored. */
    fun createComment(body: JsonObject): Single<AmityComment> =
        CommentRemoteDataStore().createComment(body).flatMap { dto ->
            val commentId = dto.comments.firstOrNull()?.commentId
                ?: return@flatMap Single.error<AmityComment>(IllegalStateException("the server returned no comment"))
            // Only the first comment of the answer is used. The answer is stored before the read,
            // so the returned model comes from the store with its creator filled. A missing id or
            // a missing row fails the Single with IllegalStateException.
            CommentQueryPersister().persist(dto).andThen(Single.fromCallable {
                mapper().map(queryFromCache(commentId) ?: throw IllegalStateException("comment $commentId not stored"))
            })
        }

    /**
     * The local delete runs only after the server call succeeds. hardDelete removes the row;
     * otherwise softDelete keeps it.
     */
    fun deleteComment(commentId: String, hardDelete: Boolean): Completable =
        CommentRemoteDataStore().deleteComment(commentId, hardDelete).ignoreElement()
            .andThen(
                if (hardDelete) CommentLocalDataStore().hardDelete(commentId)
                else CommentLocalDataStore().softDelete(commentId)
            )

    /**
     * Stores the flag call's answer, which rewrites that comment's row and its flag hash.
     */
    fun flagComment(commentId: String): Completable =
        CommentRemoteDataStore().flagComment(commentId).flatMapCompletable { CommentQueryPersister().persist(it) }

    /**
     * Stores the answer the same way as flagComment, so the unflagged state reaches the store only
     * from the server.
     */
    fun unflagComment(commentId: String): Completable =
        CommentRemoteDataStore().unflagComment(commentId).flatMapCompletable { CommentQueryPersister().persist(it) }

    /** The server's answer whether the logged-in user flagged the comment: {"result": ..}. */
    fun isFlaggedByMe(commentId: String?): Single<JsonObject> =
        if (commentId == null) Single.error(IllegalArgumentException("commentId is null"))
        else CommentRemoteDataStore().isFlaggedByMe(commentId)

    /**
     * The mediator and the paging DAO receive the same seven arguments, so the DAO reads the rows
     * the mediator stored for this query. With placeholders enabled, the list can report
     * not-yet-loaded items as null slots.
     */
    fun getCommentPagingData(
        referenceId: String,
        referenceType: String,
        isFilterByParentId: Boolean,
        parentId: String?,
        isDeleted: Boolean?,
        sortOption: AmityCommentSortOption,
        dataTypeFilter: AmityCommentDataTypeFilter?
    ): Flowable<PagingData<AmityComment>> =
        DynamicQueryStreamPagerCreator(
            PagingConfig(pageSize = DEFAULT_PAGE_SIZE, enablePlaceholders = true),
            mediator = CommentMediator(referenceId, referenceType, isFilterByParentId, parentId, isDeleted, sortOption, dataTypeFilter),
            pager = {
                UserDatabase.get().commentPagingDao().getCommentPagingSource(
                    referenceId, referenceType, isFilterByParentId, parentId, isDeleted, sortOption, dataTypeFilter
                )
            },
            modelMapper = CommentModelMapper()
        ).create().toRx3()
}
