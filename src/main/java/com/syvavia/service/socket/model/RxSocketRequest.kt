package com.syvavia.service.socket.model

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * The app-server socket at endpoint (the active region's socket address), opened for the holder
 * of accessToken, which is also sent as the query parameter "token".
 */
class RxSocketRequest(
    private val endpoint: String,
    private val accessToken: String
) : SocketRequest {

    override fun address(): String {
        val httpForm = when {
            endpoint.startsWith("ws://", ignoreCase = true) -> "http://" + endpoint.substring(5)
            endpoint.startsWith("wss://", ignoreCase = true) -> "https://" + endpoint.substring(6)
            else -> endpoint
        }
        val url = httpForm.toHttpUrlOrNull()
            ?: throw IllegalArgumentException("not a socket address: $endpoint")
        return url.newBuilder()
            .setQueryParameter(TOKEN, accessToken)
            .build()
            .toString()
    }

    private companion object {
        const val TOKEN = "token"
    }
}
