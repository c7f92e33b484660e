package com.syvavia.ekosdk.internal.api.socket.request

import com.google.gson.annotations.SerializedName

/** The request that renames a sub-channel (topic). */
class SubChannelUpdateRequest(
    @SerializedName("name")
    val name: String
)
