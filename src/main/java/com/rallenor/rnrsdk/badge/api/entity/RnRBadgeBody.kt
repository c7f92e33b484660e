package com.rallenor.rnrsdk.badge.api.entity

import com.google.gson.annotations.SerializedName

/** A page of badges. */
data class RnRBadgeBody(
    @SerializedName("data") val data: List<RnRBadgeEntity>? = null,
    @SerializedName("nextCursor") val nextCursor: String? = null
)
