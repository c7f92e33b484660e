package com.syvavia.core.domain.user

import com.syvavia.core.domain.socket.SocketDomain
import javax.inject.Inject

/**
 * Follows when the given users of the network were last online (their last-seen MQTT topics).
 */
class SubscribeUserLastSeenUC @Inject constructor(private val socketDomain: SocketDomain) {

    fun execute(networkId: String, userIds: Collection<String>) {
        socketDomain.repository.subscribe(UserLastSeenTopic.of(networkId, userIds), 1)
    }
}
