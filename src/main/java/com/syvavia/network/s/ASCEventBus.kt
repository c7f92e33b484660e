/*
 * A single shared bus where publish pushes an ASCEvent into a BehaviorProcessor. Each new
 * subscriber from observe first gets the latest event and then every later one.
 */
package com.syvavia.network.s

import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.schedulers.Schedulers

object ASCEventBus {
    private val eventPublisher = BehaviorProcessor.create<ASCEvent>()

    fun observe(): Flowable<ASCEvent> {
        // Buffering keeps a slow subscriber from failing on backpressure, and the subscription is
        // made on the io scheduler.
        return eventPublisher.onBackpressureBuffer()
            .subscribeOn(Schedulers.io())
    }

    fun publish(event: ASCEvent) {
        eventPublisher.onNext(event)
    }
}
