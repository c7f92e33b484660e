/*
 * Holds one role name tied to a user in a community, identified by three strings. Values given to
 * the constructor are stored as passed, while create first runs each one through
 * EkoPreconditions.checkValidId with its field name and stores the result.
 */
package com.syvavia.ekosdk.internal.data.model

import com.syvavia.ekosdk.internal.util.EkoPreconditions
import com.google.common.base.MoreObjects
import com.google.common.base.Objects

data class CommunityMembershipRoleEntity(
    val communityId: String,
    val userId: String,
    val roleName: String
) : EkoRoleObject() {

    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other === this) return true
        // Requires an exact class match, so no other EkoRoleObject type is ever equal to this one.
        if (other.javaClass != javaClass) return false
        other as CommunityMembershipRoleEntity
        return Objects.equal(communityId, other.communityId)
                && Objects.equal(userId, other.userId)
                && Objects.equal(roleName, other.roleName)
    }

    override fun hashCode(): Int {
        // Hashes the same three fields that equals compares.
        return Objects.hashCode(communityId, userId, roleName)
    }

    override fun toString(): String {
        // Yields text like CommunityMembershipRoleEntity{communityId=c1, userId=u1, roleName=r1}.
        return MoreObjects.toStringHelper(this)
                .add("communityId", communityId)
                .add("userId", userId)
                .add("roleName", roleName)
                .toString()
    }

    companion object {
        @JvmStatic
        fun create(communityId: String, userId: String, roleName: String): CommunityMembershipRoleEntity {
            return CommunityMembershipRoleEntity(
                communityId = EkoPreconditions.checkValidId(communityId, "communityId"),
                userId = EkoPreconditions.checkValidId(userId, "userId"),
                roleName = EkoPreconditions.checkValidId(roleName, "roleName")
            )
        }
    }
}
