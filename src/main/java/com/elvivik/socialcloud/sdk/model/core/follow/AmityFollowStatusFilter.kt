package com.elvivik.socialcloud.sdk.model.core.follow

/** Which follow relations a follower/following list holds; [apiKey] is the server's status. */
enum class AmityFollowStatusFilter(private val apiKey: String) {
    ALL("all"),
    ACCEPTED("accepted"),
    PENDING("pending");

    fun getApiKey(): String = apiKey

    companion object {
        fun enumOf(apiKey: String?): AmityFollowStatusFilter = values().find { it.apiKey == apiKey } ?: ACCEPTED
    }
}
