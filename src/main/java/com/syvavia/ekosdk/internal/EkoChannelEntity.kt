/*
 * Holds the state of one channel as a mutable entity: identifiers, display data, counters, flags,
 * tags and last activity time, with defaults that give each new instance its own generated id.
 * Equality and hashing are value-based over one shared field list plus the base creation and
 * update times, so a field added to one must be added to the other. Tags sit behind a private
 * field, exposed through the tagged-object getter and a setter. Debug text is built by appending
 * fields to the base class's string helper before handing it back to the base.
 */
package com.syvavia.ekosdk.internal

import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.syvavia.ekosdk.EkoObject
import com.syvavia.ekosdk.TaggedEkoObject
import com.google.common.base.MoreObjects
import com.google.common.base.Objects
import com.google.gson.JsonObject
import org.amity.types.ObjectId
import org.joda.time.DateTime

open class EkoChannelEntity : EkoObject(), TaggedEkoObject {

    /**
     * A new hex ObjectId is generated for each instance, so a fresh entity never shares an id with
     * another until this is assigned; getId returns this value.
     */
    var channelId: String = ObjectId.get().toHexString()

    var internalChannelId: String = ""

    var path: String = ""

    var channelType: String = "community"

    var displayName: String = ""

    var avatarFileId: String? = null

    var metadata: JsonObject? = null

    private var tags: AmityTags = AmityTags()

    var memberCount: Int = 0

    var moderatorMemberCount: Int = 1

    var messageCount: Int = 0

    var isRateLimited: Boolean = false

    var isMuted: Boolean = false

    var isDeleted: Boolean = false

    var lastActivity: DateTime = DateTime.now()

    override fun getId(): String? {
        return channelId
    }

    override fun getTags(): AmityTags {
        return tags
    }

    /**
     * Replaces the tag set by reference; the setter sits beside getTags because the field itself
     * is private.
     */
    fun setTags(tags: AmityTags) {
        this.tags = tags
    }

    /**
     * Returns false for null or any other type and true for the same reference; otherwise it
     * compares every field one by one, including the base createdAt and updatedAt, without
     * consulting super.equals.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (other !is EkoChannelEntity) {
            return false
        }
        if (other === this) {
            return true
        }
        val otherEntity = other
        return (Objects.equal(channelId, otherEntity.channelId)
                && Objects.equal(internalChannelId, otherEntity.internalChannelId)
                && Objects.equal(path, otherEntity.path)
                && Objects.equal(channelType, otherEntity.channelType)
                && Objects.equal(displayName, otherEntity.displayName)
                && Objects.equal(avatarFileId, otherEntity.avatarFileId)
                && Objects.equal(metadata, otherEntity.metadata)
                && Objects.equal(tags, otherEntity.tags)
                && Objects.equal(memberCount, otherEntity.memberCount)
                && Objects.equal(moderatorMemberCount, otherEntity.moderatorMemberCount)
                && Objects.equal(messageCount, otherEntity.messageCount)
                && Objects.equal(isRateLimited, otherEntity.isRateLimited)
                && Objects.equal(isMuted, otherEntity.isMuted)
                && Objects.equal(isDeleted, otherEntity.isDeleted)
                && Objects.equal(lastActivity, otherEntity.lastActivity)
                && Objects.equal(getCreatedAt(), otherEntity.getCreatedAt())
                && Objects.equal(getUpdatedAt(), otherEntity.getUpdatedAt()))
    }

    override fun hashCode(): Int {
        // Hashes exactly the fields equals compares, so entities that equals accepts always share
        // a hash code.
        return Objects.hashCode(
                channelId,
                internalChannelId,
                path,
                channelType,
                displayName,
                avatarFileId,
                metadata,
                tags,
                memberCount,
                moderatorMemberCount,
                messageCount,
                isRateLimited,
                isMuted,
                isDeleted,
                lastActivity,
                getCreatedAt(),
                getUpdatedAt())
    }


    override fun internalToString(toStringHelper: MoreObjects.ToStringHelper?): String {
        // With a null helper nothing is appended, and the null is passed straight on to the base
        // method.
        if (toStringHelper != null) {
            toStringHelper
                    .add("channelId", channelId)
                    .add("internalChannelId", internalChannelId)
                    .add("channelType", channelType)
                    .add("displayName", displayName)
                    .add("avatarFileId", avatarFileId)
                    .add("metadata", metadata)
                    .add("tags", tags)
                    .add("memberCount", memberCount)
                    .add("moderatorMemberCount", moderatorMemberCount)
                    .add("messageCount", messageCount)
                    .add("isRateLimited", isRateLimited)
                    .add("isMuted", isMuted)
                    .add("isDeleted", isDeleted)
                    .add("lastActivity", lastActivity)
                    .add("createdAt", getCreatedAt())
                    .add("updatedAt", getUpdatedAt())
        }
        // The base class turns the filled helper into the final string, so fields must be added
        // before this call.
        return super.internalToString(toStringHelper)
    }
}
