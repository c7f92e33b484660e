package com.syvavia.ekosdk.internal.entity

import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles
import com.google.common.base.Objects
import com.google.gson.JsonObject

/**
 * A user's membership of a channel (table `channel_membership`): whether the user is a member or
 * banned, and up to which message segment the server says the user has read.
 */
class ChannelMembershipEntity {

    var channelId: String = ""

    var userId: String = ""

    /** "member", "none" or "banned" (see AmityMembershipType). */
    var membership: String? = null

    var isBanned: Boolean = false

    var isMuted: Boolean = false

    var readToSegment: Int = 0

    var lastMentionedSegment: Int = 0

    var metadata: JsonObject? = null

    var roles: AmityRoles? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChannelMembershipEntity) return false
        return channelId == other.channelId && userId == other.userId
                && Objects.equal(membership, other.membership)
                && isBanned == other.isBanned && isMuted == other.isMuted
                && readToSegment == other.readToSegment
                && lastMentionedSegment == other.lastMentionedSegment
                && Objects.equal(metadata, other.metadata)
                && Objects.equal(roles, other.roles)
    }

    override fun hashCode(): Int =
        Objects.hashCode(channelId, userId, membership, isBanned, isMuted, readToSegment, lastMentionedSegment, metadata, roles)
}
