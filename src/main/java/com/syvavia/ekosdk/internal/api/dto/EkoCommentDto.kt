/*
 * Gson fills this with one comment. Every field is nullable and stays null when its key is
 * missing. The content stays as raw Gson JSON for later parsing. Other objects are named only by
 * id and are looked up in the lists of the enclosing EkoCommentQueryDto or EkoPostQueryDto.
 */
package com.syvavia.ekosdk.internal.api.dto

import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionMap
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.syvavia.ekosdk.EkoFlag

/** A comment as the server sends it. */
class EkoCommentDto : EkoObjectDto() {

    @SerializedName("commentId")
    var commentId: String? = null

    @SerializedName("path")
    var path: String? = null

    /** "post" or "content". */
    @SerializedName("referenceType")
    var referenceType: String? = null

    /**
     * Names a post or a content item, depending on referenceType.
     */
    @SerializedName("referenceId")
    var referenceId: String? = null

    @SerializedName("userId")
    var userId: String? = null

    @SerializedName("parentId")
    var parentId: String? = null

    @SerializedName("rootId")
    var rootId: String? = null

    /**
     * A single data type; dataTypes below is a list and both can be present.
     */
    @SerializedName("dataType")
    var dataType: String? = null

    @SerializedName("dataTypes")
    var dataTypes: List<String>? = null

    /**
     * Left as an unparsed JsonObject, so its shape depends on dataType.
     */
    @SerializedName("data")
    var data: JsonObject? = null

    @SerializedName("attachments")
    var attachments: JsonArray? = null

    @SerializedName("metadata")
    var metadata: JsonObject? = null

    /**
     * A count sent apart from the children id list, so the two need not agree.
     */
    @SerializedName("childrenNumber")
    var childrenNumber: Int? = null

    @SerializedName("children")
    var children: List<String>? = null

    @SerializedName("flagCount")
    var flagCount: Int? = null

    /**
     * The Bloom filter of the users who flagged the comment. EkoFlag.mightFlaggedByMe can rule the
     * logged-in user out without a request, and a new hash makes a stored EkoLocalFlag answer
     * stale.
     */
    @SerializedName("hashFlag")
    var hashFlag: EkoFlag? = null

    @SerializedName("reactions")
    var reactions: AmityReactionMap? = null

    @SerializedName("reactionsCount")
    var reactionsCount: Int? = null

    @SerializedName("myReactions")
    var myReactions: List<String>? = null

    @SerializedName("isDeleted")
    var isDeleted: Boolean? = null

    @SerializedName("editedAt")
    var editedAt: org.joda.time.DateTime? = null

    @SerializedName("segmentNumber")
    var segmentNumber: Int? = null

    /**
     * Each entry is either of type "user", with public ids, or "channel", with no ids.
     */
    @SerializedName("mentionees")
    var mentionees: List<EkoMentioneesDto>? = null
}
