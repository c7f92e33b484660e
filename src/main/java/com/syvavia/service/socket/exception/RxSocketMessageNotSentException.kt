package com.syvavia.service.socket.exception

/**
 * A request could not be handed to the socket (no connection, or it is closing).
 */
class RxSocketMessageNotSentException(val endpoint: String) : Exception("socket message not sent: $endpoint")
