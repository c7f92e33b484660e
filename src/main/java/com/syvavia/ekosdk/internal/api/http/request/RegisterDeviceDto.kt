package com.syvavia.ekosdk.internal.api.http.request

import com.google.gson.annotations.SerializedName
import com.syvavia.ekosdk.internal.api.dto.EkoFileDto
import com.syvavia.ekosdk.internal.api.dto.EkoUserDto
import org.joda.time.DateTime

/**
 * The login answer: the tokens of the session, when the access token was issued and expires, and
 * the logged-in user with its files.
 */
class RegisterDeviceDto(
    @SerializedName("accessToken")
    val accessToken: String? = null,
    @SerializedName("refreshToken")
    val refreshToken: String? = null,
    @SerializedName("issuedAt")
    val issuedAt: DateTime = DateTime.now(),
    @SerializedName("expiresAt")
    val expiresAt: DateTime = DateTime.now(),
    @SerializedName("users")
    val users: List<EkoUserDto>? = null,
    @SerializedName("files")
    val files: List<EkoFileDto>? = null
)
