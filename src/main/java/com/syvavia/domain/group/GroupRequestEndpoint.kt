/*
 * Socket RPC actions for group calls, kept as shared constants; each wraps one method name under
 * the v3 prefix.
 */
package com.syvavia.domain.group

import com.syvavia.service.socket.model.RxSocketAction

/**
 * Group RPC methods of the app socket.
 */
object GroupRequestEndpoint {
    val GET_PINNED_CHATS = RxSocketAction("v3/group.getPinnedChats")
    val PIN_CHAT = RxSocketAction("v3/group.pinChat")
    val UNPIN_CHAT = RxSocketAction("v3/group.unpinChat")
    val GET_V_ROOM_TOKEN = RxSocketAction("v3/group.getVRoomToken")
}
