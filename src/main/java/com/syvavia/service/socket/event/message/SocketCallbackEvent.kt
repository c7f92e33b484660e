package com.syvavia.service.socket.event.message

/**
 * A message event: the answer to a request; its JSON holds the request's message id.
 */
class SocketCallbackEvent(payload: String) : SocketMessageEvent(payload)
