package com.elvivik.socialcloud.sdk.social.domain.comment

import com.elvivik.socialcloud.sdk.model.social.comment.AmityComment
import com.elvivik.socialcloud.sdk.social.data.comment.CommentRepository

/** The newest top-level comments of a post (or content) that are stored here. */
class LatestCommentsGetUseCase {

    fun execute(referenceType: String, referenceId: String): List<AmityComment> =
        CommentRepository().getLatestComments(referenceType, referenceId, LIMIT)

    companion object {
        private const val LIMIT = 2
    }
}
