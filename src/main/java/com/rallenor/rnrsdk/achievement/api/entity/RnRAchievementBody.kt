package com.rallenor.rnrsdk.achievement.api.entity

import com.google.gson.annotations.SerializedName

/** A page of a user's achievements. */
data class RnRAchievementBody(
    @SerializedName("data") val data: List<RnRAchievementEntity>? = null,
    @SerializedName("nextCursor") val nextCursor: String? = null
)
