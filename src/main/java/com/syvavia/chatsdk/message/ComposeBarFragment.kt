package com.syvavia.chatsdk.message

import java.util.UUID

private const val CHANNEL_ID_KEY = "CHANNEL_ID_KEY"
private const val CHAT_ROOM_ID_KEY = "CHAT_ROOM_ID_KEY"
private const val ROLES_KEY = "ROLES_KEY"
/**
 * Generated once per process, so this key differs on every launch.
 */
private val GET_PAGING_DATA_KEY = UUID.randomUUID().toString()
