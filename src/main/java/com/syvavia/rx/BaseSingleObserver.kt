package com.syvavia.rx

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import timber.log.Timber

/** A SingleObserver whose subclasses handle the result; errors are logged. */
open class BaseSingleObserver<T : Any> : SingleObserver<T> {
    override fun onSubscribe(d: Disposable) {}

    override fun onSuccess(t: T) {}

    override fun onError(e: Throwable) {
        Timber.e(e)
    }
}
