package com.elvivik.socialcloud.sdk.chat.data.channel

import com.elvivik.socialcloud.sdk.common.ModelMapper
import com.elvivik.socialcloud.sdk.core.data.file.FileRepository
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannel
import com.syvavia.ekosdk.EkoChannelWithMembershipAndExtra
import com.syvavia.ekosdk.internal.EkoChannelEntity

/**
 * Turns a channel row into the public channel: its avatar from the stored files, and, when the row
 * comes with the user's membership, the unread count of its default sub-channel (its messages
 * after the segment the user read, on the server or on this device) and whether one of them
 * mentions the user. The default sub-channel's id is the channel's internal id.
 */
internal class ChannelModelMapper : ModelMapper<EkoChannelEntity, AmityChannel>() {

    override fun map(entity: EkoChannelEntity): AmityChannel {
        var unreadCount = 0
        var hasUnreadMention = false
        if (entity is EkoChannelWithMembershipAndExtra) {
            val membership = entity.channelMembership
            val extra = entity.channelExtra
            val readToSegment = maxOf(membership?.readToSegment ?: 0, extra?.localReadToSegment ?: 0)
            val lastMentionedSegment = maxOf(membership?.lastMentionedSegment ?: 0, extra?.localLastMentionedSegment ?: 0)
            if (membership != null) {
                unreadCount = (entity.messageCount - readToSegment).coerceAtLeast(0)
                hasUnreadMention = lastMentionedSegment > readToSegment
            }
        }
        return AmityChannel(
            channelId = entity.channelId,
            defaultSubChannelId = entity.internalChannelId.ifEmpty { entity.channelId },
            displayName = entity.displayName,
            metadata = entity.metadata,
            messageCount = entity.messageCount,
            isRateLimited = entity.isRateLimited,
            isMuted = entity.isMuted,
            lastActivity = entity.lastActivity,
            memberCount = entity.memberCount,
            moderatorMemberCount = entity.moderatorMemberCount,
            tags = entity.getTags(),
            defaultSubChannelUnreadCount = unreadCount,
            hasDefaultSubChannelUnreadMention = hasUnreadMention,
            type = AmityChannel.Type.enumOf(entity.channelType),
            avatarFileId = entity.avatarFileId,
            avatar = entity.avatarFileId?.let { FileRepository().getImage(it) },
            isDeleted = entity.isDeleted,
            createdAt = entity.createdAt ?: entity.lastActivity,
            updatedAt = entity.updatedAt ?: entity.lastActivity,
            path = entity.path
        )
    }
}
