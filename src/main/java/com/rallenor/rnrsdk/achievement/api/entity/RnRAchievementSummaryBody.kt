package com.rallenor.rnrsdk.achievement.api.entity

import com.google.gson.annotations.SerializedName

/** How many badges and points a user received in all. */
data class RnRAchievementSummaryBody(
    @SerializedName("totalBadges") val totalBadges: Int = 0,
    @SerializedName("totalPoints") val totalPoints: Int = 0
)
