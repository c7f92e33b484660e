package com.syvavia.ekosdk.internal.api.dto

import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionMap
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.syvavia.ekosdk.EkoFlag
import org.joda.time.DateTime

/**
 * A message as the server sends it. [referenceId] is the id the sending device gave the message
 * (its local id), [segment] its sequence number in the sub-channel.
 */
class EkoMessageDto(
    @SerializedName("messageId")
    val messageId: String = "",
    @SerializedName("referenceId")
    val referenceId: String = "",
    @SerializedName("messageFeedId")
    val subChannelId: String = "",
    @SerializedName("channelId")
    val channelId: String = "",
    @SerializedName("creatorId")
    val userId: String = "",
    @SerializedName("parentId")
    val parentId: String? = null,
    @SerializedName("dataType")
    val type: String = "",
    @SerializedName("data")
    val data: JsonObject? = null,
    @SerializedName("fileId")
    val fileId: String? = null,
    @SerializedName("segment")
    val segment: Int = 0,
    @SerializedName("childrenNumber")
    val childrenNumber: Int = 0,
    @SerializedName("isDeleted")
    val isDeleted: Boolean = false,
    @SerializedName("flagCount")
    val flagCount: Int = 0,
    @SerializedName("hashFlag")
    val hashFlag: EkoFlag? = null,
    @SerializedName("tags")
    val tags: AmityTags = AmityTags(),
    @SerializedName("reactions")
    val reactions: AmityReactionMap? = null,
    @SerializedName("reactionsCount")
    val reactionCount: Int = 0,
    @SerializedName("myReactions")
    val myReactions: List<String?>? = null,
    @SerializedName("editedAt")
    val editedAt: DateTime? = null,
    @SerializedName("metadata")
    val metadata: JsonObject? = null,
    @SerializedName("mentionedUsers")
    val mentionees: List<EkoMentioneesDto>? = null,
    @SerializedName("path")
    val path: String = ""
) : EkoObjectDto() {

    /** The reaction event this message payload came with, if any. */
    var latestReaction: EkoReactionDto? = null
}
