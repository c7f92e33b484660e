package com.syvavia.presentation.chatlist

/**
 * A row of the chat list: a chat (GroupDB), or one of the extra rows shown among the chats
 * (ChatListBannerData, ChatListOnlineUserCountInfo, ChatListFormInfo, ChatListTaskInfo). The rows
 * share no type, so the list holds them as plain objects and tells them apart by class.
 */
typealias ChatListItem = Any
