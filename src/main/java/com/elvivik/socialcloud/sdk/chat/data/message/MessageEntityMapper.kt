/*
 * Converts message DTOs from the API into EkoMessageEntity objects, copying fields one to one. The
 * list overload maps each element through the single-item map.
 */
package com.elvivik.socialcloud.sdk.chat.data.message

import com.elvivik.socialcloud.sdk.common.EntityMapper
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionMap
import com.syvavia.ekosdk.internal.EkoMessageEntity
import com.syvavia.ekosdk.internal.api.dto.EkoMentioneesDto
import com.syvavia.ekosdk.internal.api.dto.EkoMessageDto

internal class MessageEntityMapper : EntityMapper<EkoMessageDto, EkoMessageEntity>() {

    override fun map(list: List<EkoMessageDto>): List<EkoMessageEntity> {
        return list.map { map(it) }
    }

    fun map(dto: EkoMessageDto): EkoMessageEntity {
        return EkoMessageEntity().apply {
            messageId = dto.messageId
            uniqueId = dto.referenceId
            subChannelId = dto.subChannelId
            channelId = dto.channelId
            userId = dto.userId
            parentId = dto.parentId
            type = dto.type
            channelSegment = dto.segment
            childrenNumber = dto.childrenNumber
            data = dto.data
            isDeleted = dto.isDeleted
            flagCount = dto.flagCount
            tags = dto.tags
            reactionCount = dto.reactionCount
            // A DTO without reactions gets an empty AmityReactionMap instead of null.
            reactions = dto.reactions ?: AmityReactionMap()
            createdAt = dto.createdAt
            updatedAt = dto.updatedAt
            // A message with no edit time gets editedAt equal to createdAt.
            editedAt = dto.editedAt ?: dto.createdAt
            metadata = dto.metadata
            // When the DTO has no mentionees, the entity keeps its own default instead of being
            // overwritten. Otherwise each entry is copied into a new EkoMentioneesDto.
            dto.mentionees?.let { dtoMentionees ->
                mentionees = dtoMentionees.map { EkoMentioneesDto(it.type, it.userPublicIds) }
            }
            path = dto.path
        }
    }

}
