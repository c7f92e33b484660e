/*
 * Maps server channel DTOs to new EkoChannelEntity rows. A fixed default replaces each absent
 * counter, flag, name, path and type. avatarFileId, metadata, createdAt and updatedAt are copied
 * as they come. Only DTOs with a channel id produce a row.
 */
package com.elvivik.socialcloud.sdk.chat.data.channel

import com.elvivik.socialcloud.sdk.common.EntityMapper
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.syvavia.ekosdk.internal.EkoChannelEntity
import com.syvavia.ekosdk.internal.api.dto.EkoChannelDto
import org.joda.time.DateTime

/** Turns the channels of a server answer into channel rows. Channels without an id are skipped. */
internal class ChannelEntityMapper : EntityMapper<EkoChannelDto?, EkoChannelEntity>() {

    override fun map(list: List<EkoChannelDto?>): List<EkoChannelEntity> = list.mapNotNull { dto ->
        val id = dto?.channelId ?: return@mapNotNull null
        EkoChannelEntity().apply {
            channelId = id
            // Without an internal id, the channel id stands in: channelId "c1" with no
            // internalChannelId gives internalChannelId "c1".
            internalChannelId = dto.internalChannelId ?: id
            path = dto.path ?: ""
            channelType = dto.type ?: "community"
            displayName = dto.displayName ?: ""
            avatarFileId = dto.avatarFileId
            metadata = dto.metadata
            setTags(dto.tags ?: AmityTags())
            memberCount = dto.memberCount ?: 0
            moderatorMemberCount = dto.moderatorMemberCount ?: 0
            messageCount = dto.messageCount ?: 0
            isRateLimited = dto.isRateLimited ?: false
            isMuted = dto.isMuted ?: false
            isDeleted = dto.isDeleted ?: false
            // Falls back from lastActivity to updatedAt, then to the time of mapping. A DTO with
            // neither gets the current time, which differs between calls.
            lastActivity = dto.lastActivity ?: dto.updatedAt ?: DateTime.now()
            createdAt = dto.createdAt
            updatedAt = dto.updatedAt
        }
    }
}
