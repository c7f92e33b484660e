package com.syvavia.presentation.chatlist

/**
 * The chat list row telling how many tasks are open for the user ([count]); a tap opens the tasks
 * tab.
 */
data class ChatListTaskInfo(val count: Int)
