package com.elvivik.socialcloud.sdk.model.chat.member

import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser

/** A user's membership of a channel, with the user. */
class AmityChannelMember internal constructor(
    private val channelId: String,
    private val userId: String,
    private val membership: AmityMembershipType,
    private val isBanned: Boolean,
    private val isMuted: Boolean,
    private val roles: AmityRoles,
    private val user: AmityUser?
) {

    fun getChannelId(): String = channelId

    fun getUserId(): String = userId

    fun getMembership(): AmityMembershipType = membership

    fun isBanned(): Boolean = isBanned

    fun isMuted(): Boolean = isMuted

    fun getRoles(): AmityRoles = roles

    fun getUser(): AmityUser? = user
}
