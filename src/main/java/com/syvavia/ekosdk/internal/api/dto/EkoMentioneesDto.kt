package com.syvavia.ekosdk.internal.api.dto

import com.google.gson.annotations.SerializedName

/**
 * Who a message, post or comment mentions: [type] "user" with the mentioned users' public ids, or
 * "channel" (everyone in the channel, no ids).
 */
data class EkoMentioneesDto(
    @SerializedName("type")
    val type: String,
    @SerializedName("userPublicIds")
    val userPublicIds: List<String>? = null
)
