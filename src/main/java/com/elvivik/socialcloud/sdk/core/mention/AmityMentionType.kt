package com.elvivik.socialcloud.sdk.core.mention

/** What a mention refers to; [apiKey] is the server's name for it. */
enum class AmityMentionType(val apiKey: String) {
    USER("user"),
    CHANNEL("channel");
}
