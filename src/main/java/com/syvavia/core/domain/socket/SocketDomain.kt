package com.syvavia.core.domain.socket

import com.syvavia.core.model.socket.SocketRepository
import javax.inject.Inject

/**
 * The socket use cases' access to the app socket and MQTT channel.
 */
class SocketDomain @Inject constructor(val repository: SocketRepository)
