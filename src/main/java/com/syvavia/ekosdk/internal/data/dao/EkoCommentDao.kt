package com.syvavia.ekosdk.internal.data.dao

import com.syvavia.ekosdk.internal.entity.CommentEntity
import io.reactivex.rxjava3.core.Flowable

/** DAO of the comments (table `comment`). */
abstract class EkoCommentDao : EkoObjectDao<CommentEntity>() {

    /**
     * At startup no comment is being sent any more: comments left "syncing" by a stopped app are
     * marked "failed".
     */
    abstract fun initSyncStateOnStartup()

    /** Emits the comment's row (an empty list while it is not stored) and again on each change. */
    abstract fun observeComment(commentId: String): Flowable<List<CommentEntity>>

    /**
     * The newest [limit] top-level, not deleted comments of the reference, newest first.
     */
    abstract fun getLatestCommentsNow(referenceType: String, referenceId: String, limit: Int): List<CommentEntity>

    abstract fun deleteById(commentId: String)

    /** Marks the comment deleted without removing its row. */
    abstract fun softDeleteById(commentId: String)
}
