package com.elvivik.socialcloud.sdk.model.core.content

/** Where uploaded content goes, which decides how the server checks and transcodes it. */
enum class AmityContentFeedType(val apiKey: String) {
    POST("post"),
    MESSAGE("message"),
    CLIP("clip");
}
