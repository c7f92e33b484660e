/*
 * Holds one user's stored fields as mutable properties with defaults, exposes userId as the
 * EkoObject id, and defines value equality over the fields plus updatedAt.
 */
package com.elvivik.socialcloud.sdk.entity.core.user

import com.elvivik.socialcloud.sdk.model.core.permission.AmityPermissions
import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles
import com.google.common.base.Objects
import com.google.gson.JsonObject
import com.syvavia.ekosdk.EkoObject

/**
 * A user as stored in the SDK's `user` table. [mid] is the user's internal id, which the MQTT
 * broker knows the user by.
 */
class UserEntity(
    var userId: String = "",
    var mid: String? = null,
    var path: String = "",
    var displayName: String? = null,
    var roles: AmityRoles? = null,
    var permissions: AmityPermissions? = null,
    var flagCount: Int = 0,
    var metadata: JsonObject? = null,
    var avatarFileId: String? = null,
    var avatarCustomUrl: String? = null,
    var description: String? = null,
    var isGlobalBan: Boolean = false,
    var isDeleted: Boolean = false
) : EkoObject() {

    override fun getId(): String = userId

    /**
     * Compares fields only once super.equals accepts other; the cast below relies on that having
     * ruled out anything that is not a UserEntity. userId is not compared here, while hashCode
     * includes it.
     */
    override fun equals(other: Any?): Boolean {
        if (!super.equals(other)) {
            return false
        }
        other as UserEntity
        // Guava's Objects.equal counts two nulls as equal, so an unset displayName on both sides
        // matches. updatedAt is included, so the same user at two update times is unequal.
        return Objects.equal(mid, other.mid)
                && Objects.equal(path, other.path)
                && Objects.equal(displayName, other.displayName)
                && Objects.equal(roles, other.roles)
                && Objects.equal(permissions, other.permissions)
                && flagCount == other.flagCount
                && Objects.equal(metadata, other.metadata)
                && Objects.equal(avatarFileId, other.avatarFileId)
                && Objects.equal(avatarCustomUrl, other.avatarCustomUrl)
                && Objects.equal(description, other.description)
                && isGlobalBan == other.isGlobalBan
                && isDeleted == other.isDeleted
                && Objects.equal(updatedAt, other.updatedAt)
    }

    /**
     * Hashes the fields equals compares, plus userId. Changing any property after the entity is
     * put in a hash-based set or map changes its hash.
     */
    override fun hashCode(): Int = Objects.hashCode(
        userId, mid, path, displayName, roles, permissions, flagCount, metadata, avatarFileId,
        avatarCustomUrl, description, isGlobalBan, isDeleted, updatedAt
    )
}
