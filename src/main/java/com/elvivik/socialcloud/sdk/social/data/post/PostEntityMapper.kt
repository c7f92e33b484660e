/*
 * Converts post DTOs from the server into PostEntity rows, one row for each DTO that has a postId.
 * Missing counts become 0, missing strings become empty, missing lists become empty lists, a
 * missing reaction map becomes an empty AmityReactionMap, and a missing isDeleted becomes false. A
 * missing feed type becomes the published feed's apiKey. Nullable fields such as parentPostId,
 * sharedUserId, metadata, data and the timestamps are copied as they are.
 */
package com.elvivik.socialcloud.sdk.social.data.post

import com.elvivik.socialcloud.sdk.common.EntityMapper
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionMap
import com.elvivik.socialcloud.sdk.model.social.feed.AmityFeedType
import com.syvavia.ekosdk.internal.PostEntity
import com.syvavia.ekosdk.internal.api.dto.EkoPostDto

/** Post DTOs to stored rows; DTOs without an id are dropped. */
internal class PostEntityMapper : EntityMapper<EkoPostDto, PostEntity>() {

    override fun map(list: List<EkoPostDto>): List<PostEntity> = list.mapNotNull { dto ->
        val postId = dto.postId ?: return@mapNotNull null
        PostEntity().apply {
            this.postId = postId
            path = dto.path ?: ""
            parentPostId = dto.parentPostId
            postedUserId = dto.postedUserId ?: ""
            sharedUserId = dto.sharedUserId
            metadata = dto.metadata
            sharedCount = dto.sharedCount ?: 0
            reactions = dto.reactions ?: AmityReactionMap()
            reactionCount = dto.reactionsCount ?: 0
            commentCount = dto.commentsCount ?: 0
            flagCount = dto.flagCount ?: 0
            editedAt = dto.editedAt
            isDeleted = dto.isDeleted ?: false
            targetType = dto.targetType ?: ""
            targetId = dto.targetId ?: ""
            data = dto.data
            postDataType = dto.dataType ?: ""
            childPostIds = dto.children ?: emptyList()
            feedType = dto.feedType ?: AmityFeedType.PUBLISHED.apiKey
            mentionees = dto.mentionees ?: emptyList()
            createdAt = dto.createdAt
            updatedAt = dto.updatedAt
        }
    }
}
