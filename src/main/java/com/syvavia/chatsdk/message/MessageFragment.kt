package com.syvavia.chatsdk.message

/**
 * Key under which the chat room id is stored.
 */
private const val CHAT_ROOM_ID_KEY = "CHAT_ROOM_ID_KEY"
