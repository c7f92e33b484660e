/*
 * Converts comment DTOs into rows ready to store, filling in counts and flags the server left out.
 */
package com.elvivik.socialcloud.sdk.social.data.comment

import com.elvivik.socialcloud.sdk.common.EntityMapper
import com.syvavia.ekosdk.internal.api.dto.EkoCommentDto
import com.syvavia.ekosdk.internal.entity.CommentEntity

/** Comment DTOs to stored rows; DTOs without an id are dropped. */
internal class CommentEntityMapper : EntityMapper<EkoCommentDto, CommentEntity>() {

    /**
     * A DTO with no id yields null and is dropped, so [a, no-id, b] maps to [a, b] and the output
     * can be shorter than the input.
     */
    override fun map(list: List<EkoCommentDto>): List<CommentEntity> = list.mapNotNull { dto ->
        val commentId = dto.commentId ?: return@mapNotNull null
        // Missing counts become 0 and a missing isDeleted becomes false. Every row is marked
        // synced because it came straight from the server.
        CommentEntity(
            commentId = commentId,
            path = dto.path,
            referenceType = dto.referenceType,
            referenceId = dto.referenceId,
            userId = dto.userId,
            parentId = dto.parentId,
            rootId = dto.rootId,
            dataType = dto.dataType,
            dataTypes = dto.dataTypes,
            data = dto.data,
            attachments = dto.attachments,
            metadata = dto.metadata,
            childrenNumber = dto.childrenNumber ?: 0,
            flagCount = dto.flagCount ?: 0,
            reactions = dto.reactions,
            reactionCount = dto.reactionsCount ?: 0,
            isDeleted = dto.isDeleted ?: false,
            editedAt = dto.editedAt,
            syncState = "synced",
            segmentNumber = dto.segmentNumber ?: 0,
            mentionees = dto.mentionees
        ).apply {
            // These three are set after construction because they are not constructor parameters.
            myReactions = dto.myReactions
            createdAt = dto.createdAt
            updatedAt = dto.updatedAt
        }
    }
}
