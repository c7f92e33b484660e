package com.syvavia.feature.unauthorized.startup.initializer

import android.content.Context
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import timber.log.Timber

/**
 * Errors that arrive after a stream was disposed (e.g. a socket failure after the screen closed)
 * are logged instead of crashing the app.
 */
class RxJavaInitializer : StartupInitializer {

    override fun shouldBeInitialized(): Boolean = true

    override fun initialize(context: Context) {
        RxJavaPlugins.setErrorHandler { throwable ->
            val error = if (throwable is UndeliverableException) throwable.cause ?: throwable else throwable
            Timber.w(error, "undeliverable Rx error")
        }
    }
}
