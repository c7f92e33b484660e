/*
 * Stops following the given users' last-seen topics, using the same topic names the subscribe use
 * case builds.
 */
package com.syvavia.core.domain.user

import com.syvavia.core.domain.socket.SocketDomain
import javax.inject.Inject

class UnsubscribeUserLastSeenUC @Inject constructor(private val socketDomain: SocketDomain) {

    fun execute(networkId: String, userIds: Collection<String>) {
        socketDomain.repository.unsubscribe(UserLastSeenTopic.of(networkId, userIds))
    }
}
