/*
 * Holds one channel membership as read-only values and offers Java-style getters beside the Kotlin
 * properties. The properties' JVM getters are renamed with an AsProperty suffix. Without that
 * rename they would clash with the plain getters Java callers use, such as getChannelId() and
 * isBanned().
 */
package com.elvivik.socialcloud.sdk.model.chat.member

import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser

/** A user's membership of a channel, with the user. */
class AmityChannelMember internal constructor(
    @get:JvmName("channelIdAsProperty") val channelId: String,
    @get:JvmName("userIdAsProperty") val userId: String,
    @get:JvmName("membershipAsProperty") val membership: AmityMembershipType,
    @get:JvmName("isBannedAsProperty") val isBanned: Boolean,
    @get:JvmName("isMutedAsProperty") val isMuted: Boolean,
    @get:JvmName("rolesAsProperty") val roles: AmityRoles,
    @get:JvmName("userAsProperty") val user: AmityUser?
) {

    fun getChannelId(): String = channelId

    fun getUserId(): String = userId

    fun getMembership(): AmityMembershipType = membership

    fun isBanned(): Boolean = isBanned

    fun isMuted(): Boolean = isMuted

    fun getRoles(): AmityRoles = roles

    fun getUser(): AmityUser? = user
}
