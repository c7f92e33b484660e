/*
 * Holds one role name tied to a user in a channel, identified by three strings. Values reach the
 * constructor unchecked unless they come through create, which runs each one through
 * EkoPreconditions.checkValidId with its field name and keeps the returned value.
 */
package com.syvavia.ekosdk.internal.data.model

import com.syvavia.ekosdk.internal.util.EkoPreconditions
import com.google.common.base.MoreObjects
import com.google.common.base.Objects

data class ChannelMembershipRoleEntity(
    val channelId: String,
    val userId: String,
    val roleName: String
) : EkoRoleObject() {

    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other === this) return true
        // Requires the exact same class, so objects of other EkoRoleObject types never compare
        // equal.
        if (other.javaClass != javaClass) return false
        other as ChannelMembershipRoleEntity
        return Objects.equal(channelId, other.channelId)
                && Objects.equal(userId, other.userId)
                && Objects.equal(roleName, other.roleName)
    }

    override fun hashCode(): Int {
        return Objects.hashCode(channelId, userId, roleName)
    }

    override fun toString(): String {
        // Yields text of the form ChannelMembershipRoleEntity{channelId=c1, userId=u1,
        // roleName=r1}.
        return MoreObjects.toStringHelper(this)
                .add("channelId", channelId)
                .add("userId", userId)
                .add("roleName", roleName)
                .toString()
    }

    companion object {
        @JvmStatic
        fun create(channelId: String, userId: String, roleName: String): ChannelMembershipRoleEntity {
            return ChannelMembershipRoleEntity(
                channelId = EkoPreconditions.checkValidId(channelId, "channelId"),
                userId = EkoPreconditions.checkValidId(userId, "userId"),
                roleName = EkoPreconditions.checkValidId(roleName, "roleName")
            )
        }
    }
}
