/*
 * Subscribes to the socket's live events and hands each one to a fixed list of consumers, built
 * once per instance and shared by every event. For each event, every consumer whose channels
 * contain the event's endpoint is called, in list order. An event whose endpoint no consumer lists
 * is dropped without a log.
 */
package com.syvavia.network

import com.syvavia.application.subscription.ApplicationSubscription
import com.syvavia.core.domain.socket.event.SocketOnLiveEvent
import com.syvavia.core.service.rxsocket.TempLiveEventData
import com.syvavia.network.s.consumer.RxSocketActionConsumer
import com.syvavia.network.s.consumer.ThreadUpdateActionConsumer
import com.syvavia.network.s.consumer.UserLogoutActionConsumer
import com.syvavia.network.s.consumer.UserSuspendActionConsumer
import com.syvavia.network.s.consumer.card.CardAddComponentActionConsumer
import com.syvavia.network.s.consumer.card.CardLockActionConsumer
import com.syvavia.network.s.consumer.card.CardRemoveComponentActionConsumer
import com.syvavia.network.s.consumer.card.CardUnlockActionConsumer
import com.syvavia.network.s.consumer.card.CardUpdateActionConsumer
import com.syvavia.network.s.consumer.card.CardUpdateComponentActionConsumer
import com.syvavia.rx.ErrorConsumer
import io.reactivex.disposables.Disposable
import timber.log.Timber

/**
 * Hands each live event to the consumers listening on its endpoint. A consumer that fails is
 * logged; the other consumers and the later events still run.
 */
class NetworkOnLiveEvent(private val socketOnLiveEvent: SocketOnLiveEvent) : ApplicationSubscription {

    /**
     * An endpoint listed by more than one consumer reaches each of them, one after another in this
     * order.
     */
    private val consumers: List<RxSocketActionConsumer> = listOf(
        ThreadUpdateActionConsumer(),
        UserLogoutActionConsumer(),
        UserSuspendActionConsumer(),
        CardLockActionConsumer(),
        CardUnlockActionConsumer(),
        CardUpdateActionConsumer(),
        CardAddComponentActionConsumer(),
        CardUpdateComponentActionConsumer(),
        CardRemoveComponentActionConsumer()
    )

    override fun subscription(): Disposable {
        // Only an error of the event stream itself ends this subscription and reaches
        // ErrorConsumer; dispatch catches the consumers' exceptions, which in RxJava 2 would
        // otherwise end the subscription if they escaped onNext.
        return socketOnLiveEvent
            .execute()
            .subscribe({ event -> dispatch(event) }, ErrorConsumer())
    }

    private fun dispatch(event: TempLiveEventData) {
        // channels() is asked again for every event; nothing is cached.
        consumers
            .filter { consumer -> consumer.channels().contains(event.endpoint) }
            .forEach { consumer ->
                try {
                    consumer.consume(event)
                } catch (e: Exception) {
                    // Exception is caught, not Throwable, so an Error still escapes; the log names
                    // the endpoint that failed.
                    Timber.e(e, "live event %s", event.endpoint)
                }
            }
    }
}
