/*
 * Records the wall-clock time of every socket connecting event in
 * RxSocketTimer.lastConnectingTime. Emitted values are otherwise ignored by EmptyConsumer, and
 * errors go to ErrorConsumer.
 */
package com.syvavia.network

import com.syvavia.application.subscription.ApplicationSubscription
import com.syvavia.common.rx.EmptyConsumer
import com.syvavia.core.domain.socket.event.SocketOnConnecting
import com.syvavia.network.s.RxSocketTimer
import com.syvavia.rx.ErrorConsumer
import io.reactivex.disposables.Disposable
import java.util.Date

class NetworkOnConnectingSubscription(private val socketOnConnecting: SocketOnConnecting): ApplicationSubscription {

    override fun subscription(): Disposable {
        return socketOnConnecting
                .execute()
                .doOnNext {
                    RxSocketTimer.lastConnectingTime = Date().time
                }
                .subscribe(EmptyConsumer(), ErrorConsumer())

    }

}
