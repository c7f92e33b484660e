package com.syvavia.common.rx

import com.syvavia.common.api.Logger
import io.reactivex.functions.Consumer

/** An error Consumer that reports the error to a Logger. */
open class ErrorConsumer(private val logger: Logger) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        logger.error(t)
    }
}
