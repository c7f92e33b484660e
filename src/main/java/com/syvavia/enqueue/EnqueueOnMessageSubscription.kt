/*
 * Listens to live socket events and gathers them into one-second batches. Each batch is split by
 * endpoint, and each group goes to the provided consumer whose channel action matches. Consumers
 * run merged, so they run concurrently within a batch. A failing consumer is logged and turned
 * into completion, so it stops neither the other consumers nor later batches.
 */
package com.syvavia.enqueue

import com.syvavia.application.subscription.ApplicationSubscription
import com.syvavia.common.rx.NoAction
import com.syvavia.core.domain.socket.event.SocketOnLiveEvent
import com.syvavia.core.service.rxsocket.TempLiveEventData
import com.syvavia.rx.ErrorConsumer
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class EnqueueOnMessageSubscription(
    private val socketOnLiveEvent: SocketOnLiveEvent
) : ApplicationSubscription {
    /**
     * retry resubscribes without limit after an upstream error. An empty one-second buffer matches
     * no consumers, so its merge completes at once.
     */
    override fun subscription(): Disposable =
        socketOnLiveEvent.execute()
            .retry()
            .buffer(1, TimeUnit.SECONDS)
            .flatMapCompletable(::consumeEvents)
            .observeOn(Schedulers.io())
            .subscribe(NoAction(), ErrorConsumer())

    private fun groupEventsByEndpoint(events: List<TempLiveEventData>): Map<String, List<TempLiveEventData>> =
        events.groupBy { it.endpoint }

    private fun consumeEvents(events: List<TempLiveEventData>): Completable {
        val eventsMap = groupEventsByEndpoint(events)
        return Completable.mergeArray(*consumeEventsMap(eventsMap).toTypedArray())
    }

    private fun consumeEventsMap(
        eventsMap: Map<String, List<TempLiveEventData>>
    ) = consumers(eventsMap.keys).map { consumeEach(it, eventsMap) }

    /**
     * Endpoints with no matching consumer are ignored. If two provided consumers share an action,
     * both receive the same events.
     */
    private fun consumers(keys: Set<String>) =
        EnqueueConsumerProvider.provide().filter { keys.contains(it.channel().action) }

    private fun consumeEach(
        consumer: EnqueueConsumer,
        eventsMap: Map<String, List<TempLiveEventData>>
    ) = eventsMap[consumer.channel().action]?.let { events ->
        consumer.consume(events).doOnError(ErrorConsumer()).onErrorComplete()
    } ?: Completable.complete()
}
