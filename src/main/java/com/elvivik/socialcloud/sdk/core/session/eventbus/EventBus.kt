package com.elvivik.socialcloud.sdk.core.session.eventbus

import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject

/**
 * A bus of one kind of session event: whatever is published goes to everyone observing at that time.
 */
abstract class EventBus<T : Any> internal constructor(
    private val subject: Subject<T> = PublishSubject.create<T>().toSerialized()
) {

    fun publish(event: T) {
        subject.onNext(event)
    }

    fun observe(): Flowable<T> = subject.toFlowable(BackpressureStrategy.BUFFER)
}
