/*
 * Keeps one user's membership of one community, with an id that is either set explicitly or
 * derived from the community and user ids. Equality covers the membership fields and updatedAt.
 */
package com.syvavia.ekosdk.internal.entity

import com.elvivik.socialcloud.sdk.model.core.permission.AmityPermissions
import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles
import com.google.common.base.Objects
import com.google.gson.JsonObject
import com.syvavia.ekosdk.EkoObject

/**
 * A user's membership of a community (table `community_membership`), keyed by
 * "communityId/userId".
 */
class CommunityMembershipEntity : EkoObject() {

    /**
     * Empty means getId derives the id from communityId and userId.
     */
    private var id: String = ""

    var userId: String = ""

    var communityId: String = ""

    /** The community's own chat channel. */
    var channelId: String? = null

    var metadata: JsonObject? = null

    /** "member", "none" or "banned" (see AmityMembershipType). */
    var communityMembership: String? = null

    var isBanned: Boolean? = null

    var roles: AmityRoles? = null

    var permissions: AmityPermissions? = null

    /**
     * For communityId "c1" and userId "u9" with no id set, the id is "c1/u9"; an explicitly set
     * non-empty id takes precedence.
     */
    override fun getId(): String = id.ifEmpty { "$communityId/$userId" }

    fun setId(id: String) {
        this.id = id
    }

    override fun equals(other: Any?): Boolean {
        if (!super.equals(other)) {
            return false
        }
        other as CommunityMembershipEntity
        // Nullable fields go through Objects.equal, which treats two nulls as equal. updatedAt is
        // compared too, so a newer copy of the same membership is unequal.
        return userId == other.userId && communityId == other.communityId
                && Objects.equal(channelId, other.channelId)
                && Objects.equal(metadata, other.metadata)
                && Objects.equal(communityMembership, other.communityMembership)
                && Objects.equal(isBanned, other.isBanned)
                && Objects.equal(roles, other.roles)
                && Objects.equal(permissions, other.permissions)
                && Objects.equal(updatedAt, other.updatedAt)
    }

    override fun hashCode(): Int = Objects.hashCode(
        getId(), userId, communityId, channelId, metadata, communityMembership, isBanned, roles, permissions, updatedAt
    )
}
