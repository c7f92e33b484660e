package com.syvavia.presentation.chatroom.view.compose.mention.request

/**
 * A lookup of the members of chat [gid] whose names match [query]; [params] are sent along (e.g.
 * "limit").
 */
data class MentionsRequest(
    val query: String,
    val gid: String,
    val params: Map<String, Int>
)
