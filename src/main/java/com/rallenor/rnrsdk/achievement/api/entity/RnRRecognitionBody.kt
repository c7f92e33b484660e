package com.rallenor.rnrsdk.achievement.api.entity

import com.google.gson.annotations.SerializedName

/** The server's answer with one recognition. */
data class RnRRecognitionBody(
    @SerializedName("data") val data: RnRAchievementsBadgesEntity? = null
)
