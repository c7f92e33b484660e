package com.syvavia.presentation.chatlist

/**
 * The chat list row telling how many users of the network are online ([count]).
 */
data class ChatListOnlineUserCountInfo(val count: Int)
