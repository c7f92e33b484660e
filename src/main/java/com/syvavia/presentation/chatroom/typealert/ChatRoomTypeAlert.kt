package com.syvavia.presentation.chatroom.typealert

import org.json.JSONObject

/**
 * One "is typing" alert of the socket: user [uid] ([firstName]) types in thread [tid].
 */
class ChatRoomTypeAlert(json: JSONObject) {
    val tid: String = json.optString("tid", "")
    val uid: String = json.optString("uid", json.optString("userId", ""))
    val firstName: String = json.optString("firstname", json.optString("firstName", ""))
}
