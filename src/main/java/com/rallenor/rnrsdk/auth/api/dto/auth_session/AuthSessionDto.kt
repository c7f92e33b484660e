package com.rallenor.rnrsdk.auth.api.dto.auth_session

import com.google.gson.annotations.SerializedName

/**
 * A login: the app user, and the app's own token for them ([authToken], which the server checks
 * with the app's backend).
 */
data class AuthSessionDto(
    @SerializedName("userId") val userId: String,
    @SerializedName("displayName") val displayName: String?,
    @SerializedName("deviceId") val deviceId: String?,
    @SerializedName("authToken") val authToken: String?
)
