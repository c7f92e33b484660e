package com.rallenor.rnrsdk.achievement.api.entity

import com.google.gson.annotations.SerializedName

/** A page of recognitions of one badge. */
data class RnRAchievementsBadgesBody(
    @SerializedName("data") val data: List<RnRAchievementsBadgesEntity>? = null,
    @SerializedName("nextCursor") val nextCursor: String? = null
)
