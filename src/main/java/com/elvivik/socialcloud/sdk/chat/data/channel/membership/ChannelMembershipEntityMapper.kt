/*
 * Builds one fresh row for each membership that names both a channel and a user, and fills missing
 * fields with defaults, so only metadata and roles can stay null in the rows.
 */
package com.elvivik.socialcloud.sdk.chat.data.channel.membership

import com.elvivik.socialcloud.sdk.common.EntityMapper
import com.elvivik.socialcloud.sdk.model.chat.member.AmityMembershipType
import com.syvavia.ekosdk.internal.api.dto.EkoChannelMembershipDto
import com.syvavia.ekosdk.internal.entity.ChannelMembershipEntity

/** Turns the memberships of a server answer into membership rows. Incomplete ones are skipped. */
internal class ChannelMembershipEntityMapper : EntityMapper<EkoChannelMembershipDto, ChannelMembershipEntity>() {

    /**
     * An entry without a channel id or user id is dropped, so the result can be shorter than the
     * list.
     */
    override fun map(list: List<EkoChannelMembershipDto>): List<ChannelMembershipEntity> = list.mapNotNull { dto ->
        val channel = dto.channelId ?: return@mapNotNull null
        val user = dto.userId ?: return@mapNotNull null
        ChannelMembershipEntity().apply {
            channelId = channel
            userId = user
            // A missing membership counts as member.
            membership = dto.membership ?: AmityMembershipType.MEMBER.apiKey
            // This runs after membership is set, so a missing ban flag follows that value, and a
            // missing membership also means not banned.
            isBanned = dto.isBanned ?: (membership == AmityMembershipType.BANNED.apiKey)
            isMuted = dto.isMuted ?: false
            // Missing segments become 0, which means nothing read and no mention.
            readToSegment = dto.readToSegment ?: 0
            lastMentionedSegment = dto.lastMentionedSegment ?: 0
            metadata = dto.metadata
            roles = dto.roles
        }
    }
}
