package com.syvavia.ekosdk.internal.api.socket.request

import com.google.gson.annotations.SerializedName

/** The request that creates a sub-channel (topic) in a channel. */
class SubChannelCreateRequest(
    @SerializedName("channelId")
    val channelId: String,
    @SerializedName("name")
    val name: String
)
