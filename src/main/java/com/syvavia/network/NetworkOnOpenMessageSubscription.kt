package com.syvavia.network

import android.content.Context
import com.syvavia.application.subscription.ApplicationSubscription
import com.syvavia.core.domain.socket.event.SocketOnOpenMessage
import com.syvavia.network.s.RxSocketSystemDataProcessor
import com.syvavia.rx.ErrorConsumer
import io.reactivex.disposables.Disposable

/**
 * Hands the system data of every welcome message (network, user, account, settings, server time)
 * to RxSocketSystemDataProcessor, which stores it locally. The system data is the message's
 * "data" object.
 */
class NetworkOnOpenMessageSubscription(
    private val socketOnOpenMessage: SocketOnOpenMessage,
    private val context: Context
) : ApplicationSubscription {

    override fun subscription(): Disposable {
        return socketOnOpenMessage
            .execute()
            .subscribe({ message ->
                RxSocketSystemDataProcessor.process(message.optJSONObject(DATA) ?: message, context)
            }, ErrorConsumer())
    }

    private companion object {
        const val DATA = "data"
    }
}
