package com.rallenor.rnrsdk.achievement.api.entity

import com.google.gson.annotations.SerializedName

/** A user who sent a badge, and how many times. */
data class RnRAchievementsBadgesSendersEntity(
    @SerializedName("sender") val sender: Sender,
    @SerializedName("count") val count: Int = 0
)
