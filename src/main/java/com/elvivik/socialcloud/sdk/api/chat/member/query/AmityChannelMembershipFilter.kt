package com.elvivik.socialcloud.sdk.api.chat.member.query

/** Which members of a channel a member query returns; [apiKey] is the server's filter. */
enum class AmityChannelMembershipFilter(val apiKey: String) {
    ALL("all"),
    MUTE("mute"),
    BAN("ban");
}
