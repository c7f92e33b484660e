package com.syvavia.rx

import io.reactivex.functions.Consumer
import timber.log.Timber

/**
 * The default error handler of a subscription: it logs the error. Subclasses add their own
 * handling and call super.accept to keep the log.
 */
open class ErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Timber.e(t)
    }
}
