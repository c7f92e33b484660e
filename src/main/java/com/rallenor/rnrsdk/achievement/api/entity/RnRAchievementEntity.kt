package com.rallenor.rnrsdk.achievement.api.entity

import com.google.gson.annotations.SerializedName

/** A badge a user received, and how many times. */
data class RnRAchievementEntity(
    @SerializedName("badge") val badge: Badge,
    @SerializedName("count") val count: Int = 0,
    @SerializedName("lastReceivedAt") val lastReceivedAt: String? = null
)
