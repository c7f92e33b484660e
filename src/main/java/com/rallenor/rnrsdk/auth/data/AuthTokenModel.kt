package com.rallenor.rnrsdk.auth.data

/** The session tokens of the recognition server. */
data class AuthTokenModel(
    val accessToken: String,
    val refreshToken: String
)
