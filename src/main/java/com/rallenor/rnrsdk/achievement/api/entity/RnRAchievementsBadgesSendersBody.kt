package com.rallenor.rnrsdk.achievement.api.entity

import com.google.gson.annotations.SerializedName

/** A page of the senders of one badge. */
data class RnRAchievementsBadgesSendersBody(
    @SerializedName("data") val data: List<RnRAchievementsBadgesSendersEntity>? = null,
    @SerializedName("nextCursor") val nextCursor: String? = null
)
