package com.syvavia.ekosdk.internal.data.model

import com.google.gson.annotations.SerializedName

/** The paging tokens of a sub-channel list answer (null at either end). */
class SubChannelQueryToken(
    @SerializedName("next")
    val next: String? = null,
    @SerializedName("previous")
    val previous: String? = null
)
