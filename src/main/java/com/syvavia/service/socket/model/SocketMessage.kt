package com.syvavia.service.socket.model

/**
 * A message as it goes over the socket. The frames of the app-server socket are:
 * client to server `42<p>{"id":<id>,"endpoint":"<method>","params":[...]}`, where p is 0 for the
 * current answer format and 1 for the legacy one; server to client `41<p>{"id":<id>,"error":<error
 * or null>,"result":<result>}` answering that id, and `4X0{"data":{...}}` as the welcome message
 * when the connection opens.
 */
interface SocketMessage {
    val id: Int

    fun toBackendFormat(): String
}
