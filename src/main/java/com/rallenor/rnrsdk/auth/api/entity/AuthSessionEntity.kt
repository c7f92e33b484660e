package com.rallenor.rnrsdk.auth.api.entity

import com.google.gson.annotations.SerializedName

/** The server's answer to a login: the session tokens. */
data class AuthSessionEntity(
    @SerializedName("accessToken") val accessToken: String?,
    @SerializedName("refreshToken") val refreshToken: String?
)
