package com.syvavia.rx

import rx.Subscriber
import timber.log.Timber

/** An RxJava 1 subscriber whose subclasses handle the items; errors are logged. */
abstract class BaseObserver<T> : Subscriber<T>() {
    override fun onCompleted() {}

    override fun onError(e: Throwable) {
        Timber.e(e)
    }
}
