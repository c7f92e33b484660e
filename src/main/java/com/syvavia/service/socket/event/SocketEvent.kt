package com.syvavia.service.socket.event

/**
 * Something the app-server socket reported: a message or a state change.
 */
interface SocketEvent
