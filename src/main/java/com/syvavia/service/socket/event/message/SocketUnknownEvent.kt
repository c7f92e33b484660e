package com.syvavia.service.socket.event.message

/**
 * A message event: a frame of no known kind, kept as received.
 */
class SocketUnknownEvent(payload: String) : SocketMessageEvent(payload)
