/*
 * Wraps a ResettableBackoff. Its Builder forwards each setting to ResettableBackoff.Builder, and
 * reset and asFunction pass straight through to the wrapped object.
 */
package com.syvavia.eko.Utils

import com.syvavia.common.util.util.ResettableBackoff
import io.reactivex.Flowable
import io.reactivex.functions.Function

/** The app's retry backoff (see ResettableBackoff): exponential from firstDelay up to maxDelay. */
class EkoResettableBackoff private constructor(private val backoff: ResettableBackoff) {

    fun reset() = backoff.reset()

    fun asFunction(): Function<Flowable<out Throwable>, Flowable<Long>> = backoff.asFunction()

    class Builder {
        private val builder = ResettableBackoff.Builder()

        fun firstDelay(ms: Long) = apply { builder.firstDelay(ms) }

        fun maxDelay(ms: Long) = apply { builder.maxDelay(ms) }

        fun maxRetry(retries: Int) = apply { builder.maxRetry(retries) }

        // This is the only way to get an instance, since the constructor is private.
        fun build() = EkoResettableBackoff(builder.build())
    }
}
