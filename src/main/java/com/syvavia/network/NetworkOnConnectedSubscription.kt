/*
 * Runs push-token registration each time the socket opens. It first stamps the connect time for
 * RxSocketTimer, then asks the provider whether to register, fetches its first token, and
 * registers that token under the provider's id. Once that succeeds, the token is marked as
 * registered.
 */
package com.syvavia.network

import com.syvavia.App.Eko
import com.syvavia.application.subscription.ApplicationSubscription
import com.syvavia.common.rx.NoAction
import com.syvavia.core.domain.push.PushTokenRegister
import com.syvavia.core.domain.socket.event.SocketOnOpened
import com.syvavia.network.s.RxSocketTimer
import com.syvavia.rx.ErrorConsumer
import com.syvavia.services.push.PushNotification
import com.syvavia.services.push.PushProvider
import com.syvavia.services.push.fcm.FcmPushProvider
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import java.util.Date

class NetworkOnConnectedSubscription(private val socketOnOpened: SocketOnOpened, private val pushTokenRegister: PushTokenRegister): ApplicationSubscription {

    override fun subscription(): Disposable {
        return socketOnOpened
            .execute()
            .doOnNext {
                // Pairs with lastConnectingTime set by NetworkOnConnectingSubscription, so both
                // socket timestamps live in RxSocketTimer.
                RxSocketTimer.lastConnectedTime = Date().time
            }
            .flatMapSingle {
                shouldRegister()
            }
                .flatMapSingle {
                    pushToken()
                }
                .flatMapCompletable {
                    pushTokenRegister
                            .execute(
                                    it,
                                    pushProvider().id,
                                    false
                            )
                            .andThen(markLastTokenAsRegistered())
                }
                .subscribe(NoAction(), ErrorConsumer())
    }

    /**
     * firstOrError fails when the token stream completes empty, and that error ends the whole
     * chain through ErrorConsumer.
     */
    private fun pushToken(): Single<String> {
        return pushProvider().token.firstOrError()
    }

    /**
     * Resolved again on each call, so it uses the "sns" provider when one is returned and
     * otherwise a new FcmPushProvider built from the application.
     */
    private fun pushProvider(): PushProvider {
        return PushNotification
                .getProvider("sns")
                .or { FcmPushProvider(Eko.get()) }
    }

    private fun markLastTokenAsRegistered(): Completable {
        return pushProvider()
                .markLastTokenAsRegistered()
    }

    private fun shouldRegister(): Single<Boolean> {
        return pushProvider()
            .shouldRegister()
            .firstOrError()
    }

}
