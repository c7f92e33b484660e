package com.syvavia.common

import com.syvavia.common.api.Logger
import timber.log.Timber

/** The Logger that writes to Timber. */
class CommonLogger : Logger {
    override fun log(message: String) {
        Timber.d(message)
    }

    override fun error(throwable: Throwable) {
        Timber.e(throwable)
    }
}
