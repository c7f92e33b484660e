package com.elvivik.socialcloud.sdk.model.social.feed

/** Which posts of a community a feed shows: the published ones, or those waiting for review. */
enum class AmityFeedType(val apiKey: String) {
    PUBLISHED("published"),
    REVIEWING("reviewing"),
    DECLINED("declined");

    companion object {
        fun enumOf(apiKey: String?): AmityFeedType = values().find { it.apiKey == apiKey } ?: PUBLISHED
    }
}
