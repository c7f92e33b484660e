package com.syvavia.rx

import io.reactivex.CompletableObserver
import io.reactivex.disposables.Disposable
import timber.log.Timber

/** A CompletableObserver for fire-and-forget work: completion needs nothing, errors are logged. */
open class BaseCompletableObserver : CompletableObserver {
    override fun onSubscribe(d: Disposable) {}

    override fun onComplete() {}

    override fun onError(e: Throwable) {
        Timber.e(e)
    }
}
