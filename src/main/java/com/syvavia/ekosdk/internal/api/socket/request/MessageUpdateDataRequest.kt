package com.syvavia.ekosdk.internal.api.socket.request

import com.elvivik.socialcloud.sdk.model.core.mention.AmityMentioneeTarget
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/** The request that edits a message (PUT api/v5/messages/{id}); null fields stay as they are. */
class MessageUpdateDataRequest(
    @SerializedName("data")
    val data: JsonObject?,
    @SerializedName("tags")
    val tags: List<String>?,
    @SerializedName("metadata")
    val metadata: JsonObject?,
    @SerializedName("mentionees")
    val mentionees: List<AmityMentioneeTarget>?
)
