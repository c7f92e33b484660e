/*
 * Gson fills this with one post. Every field is nullable and stays null when its key is missing.
 * Users, child posts and comments are named only by id and are found in the lists of the enclosing
 * EkoPostQueryDto.
 */
package com.syvavia.ekosdk.internal.api.dto

import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionMap
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.syvavia.ekosdk.EkoFlag

/** A post as the server sends it. */
class EkoPostDto : EkoObjectDto() {

    @SerializedName("postId")
    var postId: String? = null

    @SerializedName("path")
    var path: String? = null

    /**
     * Set on a child post and matched by an entry in its parent's children list.
     */
    @SerializedName("parentPostId")
    var parentPostId: String? = null

    @SerializedName("postedUserId")
    var postedUserId: String? = null

    @SerializedName("sharedUserId")
    var sharedUserId: String? = null

    /**
     * A count sent by the server, separate from any list.
     */
    @SerializedName("sharedCount")
    var sharedCount: Int? = null

    /** "user" or "community". */
    @SerializedName("targetType")
    var targetType: String? = null

    /**
     * The id of the user or community that targetType names.
     */
    @SerializedName("targetId")
    var targetId: String? = null

    @SerializedName("dataType")
    var dataType: String? = null

    /**
     * Left as an unparsed JsonObject, so its shape depends on dataType.
     */
    @SerializedName("data")
    var data: JsonObject? = null

    @SerializedName("metadata")
    var metadata: JsonObject? = null

    @SerializedName("flagCount")
    var flagCount: Int? = null

    /**
     * Works as on comments: EkoFlag.mightFlaggedByMe can rule the logged-in user out locally, and
     * a changed hash makes a stored EkoLocalFlag answer stale.
     */
    @SerializedName("hashFlag")
    var hashFlag: EkoFlag? = null

    @SerializedName("reactions")
    var reactions: AmityReactionMap? = null

    @SerializedName("reactionsCount")
    var reactionsCount: Int? = null

    @SerializedName("myReactions")
    var myReactions: List<String>? = null

    /**
     * May exceed the size of comments, which holds only the latest comment ids.
     */
    @SerializedName("commentsCount")
    var commentsCount: Int? = null

    /**
     * The child post ids; the child posts themselves arrive in EkoPostQueryDto.postChildren.
     */
    @SerializedName("children")
    var children: List<String>? = null

    /** The ids of the latest comments. */
    @SerializedName("comments")
    var comments: List<String>? = null

    @SerializedName("isDeleted")
    var isDeleted: Boolean? = null

    @SerializedName("editedAt")
    var editedAt: org.joda.time.DateTime? = null

    /** "published", "reviewing" or "declined". */
    @SerializedName("feedType")
    var feedType: String? = null

    /**
     * Entries of type "user" carry public ids, and entries of type "channel" carry none.
     */
    @SerializedName("mentionees")
    var mentionees: List<EkoMentioneesDto>? = null
}
