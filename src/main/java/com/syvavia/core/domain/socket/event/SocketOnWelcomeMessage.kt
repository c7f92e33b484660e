/*
 * Exposes the repository's welcome-message stream as parsed NetworkOpenMessage items.
 */
package com.syvavia.core.domain.socket.event

import com.syvavia.core.domain.socket.SocketDomain
import com.syvavia.core.model.network.NetworkOpenMessage
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class SocketOnWelcomeMessage @Inject constructor(private val socketDomain: SocketDomain) {

    fun execute(): Flowable<NetworkOpenMessage> {
        // Because this uses observeOn, only delivery switches to the io scheduler and the upstream
        // subscribes on the caller's thread.
        return socketDomain.repository.onWelcomeMessage()
                .observeOn(Schedulers.io())
    }
}
