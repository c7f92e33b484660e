package com.syvavia.ekosdk.internal.api.http.request

import com.google.gson.annotations.SerializedName

/**
 * The login request (POST api/v3|v4/sessions): who logs in on which device, with the app
 * server's auth token when the network requires one.
 */
class RegisterDeviceRequest(
    @SerializedName("userId")
    val userId: String,
    @SerializedName("displayName")
    val displayName: String?,
    @SerializedName("deviceId")
    val deviceId: String,
    @SerializedName("authToken")
    val authToken: String?
) {
    @SerializedName("deviceInfo")
    val deviceInfo: Map<String, String> = mapOf(
        "kind" to "android",
        "model" to (android.os.Build.MODEL ?: ""),
        "sdkVersion" to android.os.Build.VERSION.SDK_INT.toString()
    )

    companion object {
        fun create(userId: String, displayName: String?, deviceId: String, authToken: String?) =
            RegisterDeviceRequest(userId, displayName, deviceId, authToken)
    }
}
