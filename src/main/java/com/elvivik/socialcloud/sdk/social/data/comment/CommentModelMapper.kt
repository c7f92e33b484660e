/*
 * Turns a stored comment into an AmityComment, substituting defaults for missing columns and
 * attaching the creator from the user lookup.
 */
package com.elvivik.socialcloud.sdk.social.data.comment

import com.elvivik.socialcloud.sdk.common.ModelMapper
import com.elvivik.socialcloud.sdk.core.domain.user.UserGetUseCase
import com.elvivik.socialcloud.sdk.model.social.comment.AmityComment
import com.syvavia.ekosdk.internal.entity.CommentEntity
import org.joda.time.DateTime

/** A stored comment to the public model, with its creator filled in. */
internal class CommentModelMapper : ModelMapper<CommentEntity, AmityComment>() {

    override fun map(entity: CommentEntity): AmityComment {
        // Null reference type, reference id, user id and path become empty strings. A null data
        // type becomes "text", and a null updatedAt becomes the current time.
        val comment = AmityComment(
            commentId = entity.commentId,
            referenceType = entity.referenceType ?: "",
            referenceId = entity.referenceId ?: "",
            userId = entity.userId ?: "",
            parentId = entity.parentId,
            dataType = entity.dataType ?: "text",
            data = entity.data,
            childCount = entity.childrenNumber,
            reactionCount = entity.reactionCount,
            isDeleted = entity.isDeleted,
            createdAt = entity.createdAt,
            updatedAt = entity.updatedAt ?: DateTime.now(),
            path = entity.path ?: ""
        )
        // The creator lookup runs only for a non-empty user id; otherwise the creator stays unset.
        entity.userId?.takeIf { it.isNotEmpty() }?.let { comment.setCreator(UserGetUseCase().execute(it)) }
        return comment
    }
}
