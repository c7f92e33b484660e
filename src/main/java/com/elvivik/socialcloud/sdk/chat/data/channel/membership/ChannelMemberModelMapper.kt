/*
 * Copies each membership field straight across, with two exceptions: a null roles becomes an empty
 * AmityRoles, and the membership string goes through AmityMembershipType.enumOf.
 */
package com.elvivik.socialcloud.sdk.chat.data.channel.membership

import com.elvivik.socialcloud.sdk.common.ModelMapper
import com.elvivik.socialcloud.sdk.core.data.user.UserRepository
import com.elvivik.socialcloud.sdk.model.chat.member.AmityChannelMember
import com.elvivik.socialcloud.sdk.model.chat.member.AmityMembershipType
import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles
import com.syvavia.ekosdk.internal.entity.ChannelMembershipEntity

/** Turns a channel membership row into the public channel member, with its stored user. */
internal class ChannelMemberModelMapper : ModelMapper<ChannelMembershipEntity, AmityChannelMember>() {

    /**
     * The user is looked up in the store synchronously, once for each row mapped, so mapping a
     * page costs one user lookup per member.
     */
    override fun map(entity: ChannelMembershipEntity): AmityChannelMember = AmityChannelMember(
        channelId = entity.channelId,
        userId = entity.userId,
        membership = AmityMembershipType.enumOf(entity.membership),
        isBanned = entity.isBanned,
        isMuted = entity.isMuted,
        roles = entity.roles ?: AmityRoles(),
        user = UserRepository().getUserNow(entity.userId)
    )
}
