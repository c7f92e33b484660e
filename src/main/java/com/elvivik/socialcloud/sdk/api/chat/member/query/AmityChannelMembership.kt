package com.elvivik.socialcloud.sdk.api.chat.member.query

/** A membership state to filter channel members by; [apiKey] is the server's name for it. */
enum class AmityChannelMembership(val apiKey: String) {
    MEMBER("member"),
    MUTED("muted"),
    BANNED("banned");
}
