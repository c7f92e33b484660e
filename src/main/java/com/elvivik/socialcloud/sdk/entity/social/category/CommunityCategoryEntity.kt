/*
 * Holds one stored category as mutable properties, exposes categoryId as its EkoObject id, and
 * compares by content plus updatedAt once super.equals accepts the other object.
 */
package com.elvivik.socialcloud.sdk.entity.social.category

import com.google.common.base.Objects
import com.google.gson.JsonObject
import com.syvavia.ekosdk.EkoObject

/**
 * A community category as stored in the SDK's `category` table.
 */
class CommunityCategoryEntity : EkoObject() {

    var categoryId: String = ""

    var name: String = ""

    var avatarFileId: String? = null

    var metadata: JsonObject? = null

    var isDeleted: Boolean = false

    override fun getId(): String = categoryId

    override fun equals(other: Any?): Boolean {
        if (!super.equals(other)) {
            return false
        }
        other as CommunityCategoryEntity
        return Objects.equal(name, other.name)
                && Objects.equal(avatarFileId, other.avatarFileId)
                && Objects.equal(metadata, other.metadata)
                && isDeleted == other.isDeleted
                && Objects.equal(updatedAt, other.updatedAt)
    }

    /**
     * Includes categoryId, which equals does not compare itself; changing any property changes the
     * hash.
     */
    override fun hashCode(): Int = Objects.hashCode(categoryId, name, avatarFileId, metadata, isDeleted, updatedAt)
}
