package com.syvavia.ekosdk.internal

import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionMap
import com.elvivik.socialcloud.sdk.model.social.feed.AmityFeedType
import com.syvavia.ekosdk.EkoObject
import com.syvavia.ekosdk.internal.api.dto.EkoMentioneesDto
import com.google.common.base.MoreObjects
import com.google.common.base.Objects
import com.google.gson.JsonObject
import org.amity.types.ObjectId
import org.joda.time.DateTime

/**
 * Every property is mutable and feeds equals and hashCode. Changing a field while the entity sits
 * in a hash-based set or map key strands it under its old hash.
 */
open class PostEntity : EkoObject() {

    /**
     * Unique identifier for a post.
     *
     * @return [in] The post's ID
     * @return [out] The post's unique identifier
     */
    var postId: String = ObjectId.get().toHexString()

    /**
     * Nested path specifying the path of the post.
     *
     * @return [in] -
     * @return [out] The path of the post.
     */
    var path = ""

    /**
     * Post ID of the parent post.
     *
     * @return [in] This is optional.
     * @return [out] The ID of the parent post
     */
    var parentPostId: String? = null

    /**
     * User ID of the user who created the post.
     *
     * @return [in] -
     * @return [out] The ID of the posting user
     */
    var postedUserId = ""

    /**
     * User ID of the user who shared the post.
     *
     * @return [in] -
     * @return [out] The ID of the sharing user
     */
    var sharedUserId: String? = null


    /**
     * Custom key-values you wish to store.
     *
     * @return [in] -
     * @return [out] The custom key-values you stored
     */
    var metadata: JsonObject? = null

    /**
     * Number of times the post has been shared.
     *
     * @return [in] -
     * @return [out] Number of times the post has been shared
     */
    var sharedCount = 0

    /**
     * Reactions on the post.
     *
     * @return [in] -
     * @return [out] The map of reactions
     */
    var reactions = AmityReactionMap()

    /**
     * Number of reactions on the post.
     *
     * @return [in] -
     * @return [out] Number of reactions on the post
     */
    var reactionCount = 0

    /**
     * Number of comments in the post.
     *
     * @return [in] By default, this value is zero when the post is created.
     * @return [out] The number of comments in the post
     */
    var commentCount = 0

    /**
     * Number of times the post has been reported.
     *
     * @return [in] -
     * @return [out] The number of times the post has been flagged
     */
    var flagCount = 0

    /**
     * Datetime when the post was edited.
     *
     * @return [in] -
     * @return [out] The datetime when the post was edited
     */
    var editedAt: DateTime? = null

    /**
     * Flag if a post is deleted.
     *
     * @return [in] -
     * @return [out] The deleted status of the post (returns true if the post is deleted)
     */
    var isDeleted = false


    /**
     * The target where you are posting.
     *
     * @return [in] -
     * @return [out]  The target where you are posting
     */
    var targetType = ""

    /**
     * The ID of the specific target where you are posting.
     *
     * @return [in] The ID of the specific target where you are posting
     * @return [out] This is the ID of the specific target where you are posting
     */
    var targetId = ""

    /**
     * The content of the post.
     *
     * @return [in] -
     * @return [out]  The content of the post
     */
    var data: JsonObject? = null

    /**
     * The type of data being inserted.
     *
     * @return [in] -
     * @return [out] The type of data being inserted
     */
    var postDataType = ""

    /**
     * The default is an empty list rather than null. Equality compares it as a list, so the same
     * ids in a different order make two entities unequal.
     */
    var childPostIds: List<String> = emptyList()

    /**
     * This stores the feed type's API key string rather than the enum, so comparisons here are
     * plain string comparisons.
     */
    var feedType: String = AmityFeedType.PUBLISHED.apiKey

    var mentionees: List<EkoMentioneesDto> = emptyList()

    override fun getId(): String = postId

    /**
     * The null and identity checks short-circuit before the field walk. Objects.equal treats two
     * nulls as equal, which covers parentPostId, sharedUserId, metadata, editedAt and data.
     */
    override fun equals(other: Any?): Boolean {
        return if (other == null) {
            false
        } else if (this === other) {
            true
        } else {
            // "is PostEntity" also accepts subclass instances, so a subclass compares equal when
            // these fields match. createdAt and updatedAt are not part of this comparison.
            other is PostEntity &&
                    Objects.equal(postId, other.postId) &&
                    Objects.equal(path, other.path) &&
                    Objects.equal(parentPostId, other.parentPostId) &&
                    Objects.equal(postedUserId, other.postedUserId) &&
                    Objects.equal(sharedUserId, other.sharedUserId) &&
                    Objects.equal(metadata, other.metadata) &&
                    Objects.equal(sharedCount, other.sharedCount) &&
                    Objects.equal(reactions, other.reactions) &&
                    Objects.equal(reactionCount, other.reactionCount) &&
                    Objects.equal(commentCount, other.commentCount) &&
                    Objects.equal(flagCount, other.flagCount) &&
                    Objects.equal(editedAt, other.editedAt) &&
                    Objects.equal(this.isDeleted, other.isDeleted) &&
                    Objects.equal(targetType, other.targetType) &&
                    Objects.equal(targetId, other.targetId) &&
                    Objects.equal(data, other.data) &&
                    Objects.equal(childPostIds, other.childPostIds) &&
                    Objects.equal(feedType, other.feedType) &&
                    Objects.equal(mentionees, other.mentionees)
        }
    }

    /**
     * This hashes the same fields that equals compares, so equal entities hash alike. Add or
     * remove a field in both places together, or hash-based collections stop finding matches.
     */
    override fun hashCode(): Int {
        return Objects.hashCode(
            postId,
            path,
            parentPostId,
            postedUserId,
            sharedUserId,
            metadata,
            sharedCount,
            reactions,
            reactionCount,
            commentCount,
            flagCount,
            editedAt,
            isDeleted,
            targetType,
            targetId,
            data,
            childPostIds,
            feedType,
            mentionees
        )
    }

    /**
     * Fields are appended in declaration order, and the base class builds the final string. When
     * the helper is null, every add is skipped by the safe calls and nothing from this class is
     * appended.
     */
    override fun internalToString(toStringHelper: MoreObjects.ToStringHelper?): String {
        toStringHelper
            ?.add("postId", postId)
            ?.add("path", path)
            ?.add("parentPostId", parentPostId)
            ?.add("postedUserId", postedUserId)
            ?.add("sharedUserId", sharedUserId)
            ?.add("metadata", metadata)
            ?.add("sharedCount", sharedCount)
            ?.add("reactions", reactions)
            ?.add("reactionCount", reactionCount)
            ?.add("commentCount", commentCount)
            ?.add("flagCount", flagCount)
            ?.add("editedAt", editedAt)
            ?.add("isDeleted", isDeleted)
            ?.add("targetType", targetType)
            ?.add("targetId", targetId)
            ?.add("data", data)
            ?.add("childPostIds", childPostIds)
            ?.add("feedType", feedType)
            ?.add("mentionees", mentionees)
        return super.internalToString(toStringHelper)
    }

}
