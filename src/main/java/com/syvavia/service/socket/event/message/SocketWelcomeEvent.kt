package com.syvavia.service.socket.event.message

/**
 * A message event: the welcome message the server sends when the connection opens.
 */
class SocketWelcomeEvent(payload: String) : SocketMessageEvent(payload)
