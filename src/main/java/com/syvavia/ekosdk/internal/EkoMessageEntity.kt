/*
 * Holds the state of one chat message as a mutable entity: ids, channel placement, thread links,
 * edit and delete state, reactions, tags, sync state, payload and mentions. Two fields are kept as
 * strings but are written or read through enums: sync state through setState and data type through
 * getDataType. The channel segment setter only lets the value grow. Equality defers to the base
 * class first and then compares the message's own fields, and hashing mixes the base hash with
 * those same fields.
 */
package com.syvavia.ekosdk.internal

import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionMap
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.syvavia.ekosdk.EkoObject
import com.syvavia.ekosdk.TaggedEkoObject
import com.syvavia.ekosdk.internal.api.dto.EkoMentioneesDto
import com.google.common.base.MoreObjects
import com.google.common.base.Objects
import com.google.gson.JsonObject
import org.amity.types.ObjectId
import org.joda.time.DateTime

open class EkoMessageEntity : EkoObject(), TaggedEkoObject {

    /**
     * Built from a separate ObjectId than messageId, so the two differ on a new instance; getId
     * returns this value, not messageId.
     */
    var uniqueId: String = "LOCAL" + ObjectId.get().toHexString()

    var messageId: String = ObjectId.get().toHexString()

    var subChannelId: String = ""

    var channelId: String = ""

    var userId: String = ""

    var parentId: String? = null

    // only ever moves forward to the highest segment seen
    var channelSegment = 0

        set(segment) {
            // Keeps the larger of the stored and incoming values: with 5 stored, setting 3 leaves
            // 5 and setting 8 stores 8, so the value can never be lowered once raised.
            field = Math.max(field, segment)
        }

    var childrenNumber = 0


    var editedAt: DateTime = DateTime.now()

    var isDeleted = false

    var flagCount = 0

    private var tags: AmityTags = AmityTags()

    var reactions: AmityReactionMap = AmityReactionMap()

    var reactionCount = 0

    /**
     * Stores the state's stateName rather than the enum itself, and defaults to the synced state.
     */
    var syncState: String = AmityMessage.State.SYNCED.stateName

    /**
     * Holds the data type's apiKey string, defaulting to the custom type; getDataType maps it back
     * to the enum.
     */
    var type: String = AmityMessage.DataType.CUSTOM.apiKey

    var data: JsonObject? = null

    var metadata: JsonObject? = null

    var mentionees: List<EkoMentioneesDto> = listOf()

    var path: String = ""

    override fun getId(): String {
        return uniqueId
    }

    override fun getTags(): AmityTags {
        return tags
    }

    fun setTags(tags: AmityTags) {
        this.tags = tags
    }

    /**
     * Writes only the state's name, which keeps syncState in the string form the other members
     * compare and print.
     */
    fun setState(state: AmityMessage.State) {
        syncState = state.stateName
    }

    fun getDataType(): AmityMessage.DataType {
        // Converts the stored apiKey string back into the enum through enumOf on every call.
        return AmityMessage.DataType.enumOf(type)
    }

    override fun equals(obj: Any?): Boolean {
        // The base equality check runs first, and a false result from it ends the comparison; only
        // then is obj cast and its own fields compared.
        return if (super.equals(obj)) {
            val that = obj as EkoMessageEntity
            Objects.equal(messageId, that.messageId)
                    && Objects.equal(uniqueId, that.uniqueId)
                    && Objects.equal(subChannelId, that.subChannelId)
                    && Objects.equal(channelId, that.channelId)
                    && Objects.equal(userId, that.userId)
                    && Objects.equal(parentId, that.parentId)
                    && Objects.equal(channelSegment, that.channelSegment)
                    && Objects.equal(childrenNumber, that.childrenNumber)
                    && Objects.equal(editedAt, that.editedAt)
                    && Objects.equal(isDeleted, that.isDeleted)
                    && Objects.equal(flagCount, that.flagCount)
                    && Objects.equal(tags, that.tags)
                    && Objects.equal(reactions, that.reactions)
                    && Objects.equal(reactionCount, that.reactionCount)
                    && Objects.equal(type, that.type)
                    && Objects.equal(data, that.data)
                    && Objects.equal(syncState, that.syncState)
                    && Objects.equal(metadata, that.metadata)
                    && Objects.equal(mentionees, that.mentionees)
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        // Mirrors the field set of equals, with the base hash standing in for the base equality
        // check.
        return Objects.hashCode(
                super.hashCode(),
                uniqueId,
                messageId,
                subChannelId,
                channelId,
                userId,
                parentId,
                channelSegment,
                childrenNumber,
                editedAt,
                isDeleted,
                flagCount,
                tags,
                reactions,
                reactionCount,
                syncState,
                type,
                data,
                metadata,
                mentionees
        )
    }

    override fun internalToString(toStringHelper: MoreObjects.ToStringHelper): String {
        // channelSegment is written under the label "segment"; all fields are appended before the
        // base class builds the string.
        toStringHelper.add("uniqueId", uniqueId)
                .add("messageId", messageId)
                .add("subChannelId", subChannelId)
                .add("channelId", channelId)
                .add("userId", userId)
                .add("parentId", parentId)
                .add("segment", channelSegment)
                .add("childrenNumber", childrenNumber)
                .add("editedAt", editedAt)
                .add("isDeleted", isDeleted)
                .add("flagCount", flagCount)
                .add("tags", tags)
                .add("reactions", reactions)
                .add("reactionCount", reactionCount)
                .add("syncState", syncState)
                .add("type", type)
                .add("data", data)
                .add("metadata", metadata)
                .add("mentionees", mentionees)
        return super.internalToString(toStringHelper)
    }
}
