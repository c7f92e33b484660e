/*
 * Models one stored comment as a mutable record that extends EkoObject, with the logged-in user's
 * own reactions held in a separate property set after construction. Equality first defers to
 * EkoObject's check, then compares every content field plus the inherited updatedAt, so an edit or
 * a sync-state change makes two snapshots of the same comment unequal.
 */
package com.syvavia.ekosdk.internal.entity

import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionMap
import com.google.common.base.Objects
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.syvavia.ekosdk.EkoObject
import com.syvavia.ekosdk.internal.api.dto.EkoMentioneesDto
import org.joda.time.DateTime

/**
 * A comment on a post or content (table `comment`); replies point to their [parentId] and the
 * thread's [rootId].
 */
class CommentEntity(
    var commentId: String = "",
    var path: String? = null,
    var referenceType: String? = null,
    var referenceId: String? = null,
    var userId: String? = null,
    var parentId: String? = null,
    var rootId: String? = null,
    var dataType: String? = null,
    var dataTypes: List<String>? = null,
    var data: JsonObject? = null,
    var attachments: JsonArray? = null,
    var metadata: JsonObject? = null,
    var childrenNumber: Int = 0,
    var flagCount: Int = 0,
    var reactions: AmityReactionMap? = null,
    var reactionCount: Int = 0,
    var isDeleted: Boolean = false,
    var editedAt: DateTime? = null,
    var syncState: String? = null,
    var segmentNumber: Int = 0,
    var mentionees: List<EkoMentioneesDto>? = null
) : EkoObject() {

    /** The reaction names the logged-in user gave the comment. */
    var myReactions: List<String>? = null

    /**
     * Gives EkoObject the comment's identity, which is commentId; it stays the empty string until
     * it is set.
     */
    override fun getId(): String = commentId

    override fun equals(other: Any?): Boolean {
        // If the base class check rejects the other object, the comparison ends before any
        // field-by-field checks run.
        if (!super.equals(other)) {
            return false
        }
        // The cast throws ClassCastException for any other type, so it depends on the base check
        // having returned false for anything that is not a comment.
        other as CommentEntity
        // myReactions is compared here even though it is not a constructor parameter, so two
        // comments that differ only in the user's reactions are unequal.
        return Objects.equal(path, other.path)
                && Objects.equal(referenceType, other.referenceType)
                && Objects.equal(referenceId, other.referenceId)
                && Objects.equal(userId, other.userId)
                && Objects.equal(parentId, other.parentId)
                && Objects.equal(rootId, other.rootId)
                && Objects.equal(dataType, other.dataType)
                && Objects.equal(dataTypes, other.dataTypes)
                && Objects.equal(data, other.data)
                && Objects.equal(attachments, other.attachments)
                && Objects.equal(metadata, other.metadata)
                && childrenNumber == other.childrenNumber
                && flagCount == other.flagCount
                && Objects.equal(reactions, other.reactions)
                && reactionCount == other.reactionCount
                && isDeleted == other.isDeleted
                && Objects.equal(editedAt, other.editedAt)
                && Objects.equal(syncState, other.syncState)
                && segmentNumber == other.segmentNumber
                && Objects.equal(mentionees, other.mentionees)
                && Objects.equal(myReactions, other.myReactions)
                && Objects.equal(updatedAt, other.updatedAt)
    }

    /**
     * dataTypes and attachments are left out of the hash, so comments that differ only in those
     * fields share a hash, yet equals still tells them apart.
     */
    override fun hashCode(): Int = Objects.hashCode(
        commentId, path, referenceType, referenceId, userId, parentId, rootId, dataType, data, metadata,
        childrenNumber, flagCount, reactions, reactionCount, isDeleted, editedAt, syncState, segmentNumber,
        mentionees, myReactions, updatedAt
    )
}
