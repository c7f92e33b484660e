package com.syvavia.network

import com.syvavia.application.subscription.ApplicationSubscription
import com.syvavia.core.domain.socket.event.SocketOnStateChanged
import com.syvavia.network.s.RxSocketConnectionState
import com.syvavia.rx.ErrorConsumer
import io.reactivex.disposables.Disposable

/**
 * Publishes every state change of the app socket to RxSocketConnectionState, which the screens
 * observe to show the connection bar.
 */
class NetworkOnStateChangedSubscription(private val socketOnStateChanged: SocketOnStateChanged) : ApplicationSubscription {

    override fun subscription(): Disposable {
        return socketOnStateChanged
            .execute()
            .distinctUntilChanged()
            .subscribe({ state ->
                RxSocketConnectionState.postValue(state)
            }, ErrorConsumer())
    }
}
