package com.syvavia.ekosdk.internal.api.dto

import com.google.gson.annotations.SerializedName

/** The tokens of the next and previous pages of a list answer (null at either end). */
class EkoPagingDto(
    @SerializedName("next")
    val next: String? = null,
    @SerializedName("previous")
    val previous: String? = null
)
