package com.syvavia.presentation.chatlist

/**
 * The chat list row telling how many forms wait for the user ([count]); a tap opens the forms tab.
 */
data class ChatListFormInfo(val count: Int)
