package com.syvavia.ekosdk.internal.api.socket.request

import com.elvivik.socialcloud.sdk.model.core.mention.AmityMentioneeTarget
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/** The request that sends a message (POST api/v5/messages). */
class CreateMessageRequest(
    @SerializedName("referenceId")
    val referenceId: String,
    @SerializedName("messageFeedId")
    val subChannelId: String,
    @SerializedName("parentId")
    val parentId: String?,
    @SerializedName("dataType")
    val dataType: String,
    @SerializedName("data")
    val data: JsonObject,
    @SerializedName("fileId")
    val fileId: String?,
    @SerializedName("tags")
    val tags: List<String>,
    @SerializedName("metadata")
    val metadata: JsonObject?,
    @SerializedName("mentionees")
    val mentionees: List<AmityMentioneeTarget>
)
