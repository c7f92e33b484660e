/*
 * Reads and writes comment rows and comment flag rows in the user database. Writes are
 * Completables on the io scheduler. The Now reads and hasInLocal run on the calling thread.
 */
package com.elvivik.socialcloud.sdk.social.data.comment

import com.elvivik.socialcloud.sdk.model.core.error.AmityError
import com.elvivik.socialcloud.sdk.model.core.error.AmityException
import com.syvavia.ekosdk.EkoFlag
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.data.model.EkoCommentFlagEntity
import com.syvavia.ekosdk.internal.entity.CommentEntity
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers

/** The stored comments and their flags. */
internal class CommentLocalDataStore {

    fun hasInLocal(commentId: String): Boolean = UserDatabase.get().commentDao().getByIdNow(commentId) != null

    fun saveComments(comments: List<CommentEntity>): Completable = Completable.fromAction {
        // An empty list skips the DAO call entirely.
        if (comments.isNotEmpty()) {
            UserDatabase.get().commentDao().save(comments)
        }
    }.subscribeOn(Schedulers.io())

    /** Stores the flag hashes of the comments, keeping each one's local flag state. */
    fun saveFlags(flags: Map<String, EkoFlag?>): Completable = Completable.fromAction {
        if (flags.isEmpty()) return@fromAction
        val dao = UserDatabase.get().commentFlagDao()
        // Each comment's flag row is looked up one by one before the batch save. A comment with no
        // stored row gets a null local flag, and a null server flag is stored as given.
        val rows = flags.map { (commentId, flag) ->
            val existing = dao.getByIdNow(commentId)
            EkoCommentFlagEntity(commentId, flag, existing?.localFlag)
        }
        dao.save(rows)
    }.subscribeOn(Schedulers.io())

    fun getCommentNow(commentId: String): CommentEntity? = UserDatabase.get().commentDao().getByIdNow(commentId)

    fun observe(commentId: String): Flowable<CommentEntity> =
        UserDatabase.get().commentDao().observeComment(commentId).map {
            // An empty result errors the stream with ITEM_NOT_FOUND, which ends it. A comment
            // removed while observed therefore ends the Flowable rather than leaving it silent.
            if (it.isEmpty()) throw AmityException.create("item not found", null, AmityError.ITEM_NOT_FOUND)
            it[0]
        }

    fun getLatestCommentsNow(referenceType: String, referenceId: String, limit: Int): List<CommentEntity> =
        UserDatabase.get().commentDao().getLatestCommentsNow(referenceType, referenceId, limit)

    /**
     * A missing flag row counts as not flagged.
     */
    fun isFlaggedByMe(commentId: String): Boolean =
        UserDatabase.get().commentFlagDao().getByIdNow(commentId)?.isFlaggedByMe() ?: false

    fun hardDelete(commentId: String): Completable = Completable.fromAction {
        UserDatabase.get().commentDao().deleteById(commentId)
    }.subscribeOn(Schedulers.io())

    /**
     * Leaves the row in place and hands the marking to the DAO, whereas hardDelete removes the
     * row.
     */
    fun softDelete(commentId: String): Completable = Completable.fromAction {
        UserDatabase.get().commentDao().softDeleteById(commentId)
    }.subscribeOn(Schedulers.io())
}
