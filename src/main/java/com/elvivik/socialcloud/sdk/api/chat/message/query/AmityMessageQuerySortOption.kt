package com.elvivik.socialcloud.sdk.api.chat.message.query

/** The order of a message query; [apiKey] is the server's sort option. */
enum class AmityMessageQuerySortOption(val apiKey: String) {
    FIRST_CREATED("firstCreated"),
    LAST_CREATED("lastCreated");

    companion object {
        fun enumOf(apiKey: String?): AmityMessageQuerySortOption =
            values().find { it.apiKey == apiKey } ?: LAST_CREATED
    }
}
