package com.syvavia.common.util.util

import io.reactivex.Flowable
import io.reactivex.functions.Function
import java.util.Random
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * An exponential backoff for retryWhen: the first retry waits firstDelay ms, each next one twice
 * as long up to maxDelay, plus up to jitter ms at random; after maxRetry retries the error goes
 * through. reset() starts again from the first delay (e.g. once a connection succeeded). One
 * instance counts the retries of every stream it is used on.
 */
class ResettableBackoff private constructor(
    private val firstDelay: Long,
    private val maxDelay: Long,
    private val jitter: Long,
    private val maxRetry: Int
) {
    private val attempts = AtomicInteger()
    private val random = Random()

    fun reset() {
        attempts.set(0)
    }

    /** The delay before the next retry, in ms. */
    fun nextDelay(): Long {
        val attempt = attempts.getAndIncrement().coerceAtMost(30)
        val exponential = (firstDelay shl attempt).coerceAtMost(maxDelay).coerceAtLeast(0)
        return exponential + if (jitter > 0) (random.nextDouble() * jitter).toLong() else 0
    }

    fun asFunction(): Function<Flowable<out Throwable>, Flowable<Long>> = Function { errors ->
        errors.flatMap { error ->
            if (maxRetry in 0..attempts.get()) Flowable.error<Long>(error)
            else Flowable.timer(nextDelay(), TimeUnit.MILLISECONDS)
        }
    }

    class Builder {
        private var firstDelay = 1000L
        private var maxDelay = 60_000L
        private var jitter = 0L
        private var maxRetry = -1

        fun firstDelay(ms: Long) = apply { firstDelay = ms }

        fun maxDelay(ms: Long) = apply { maxDelay = ms }

        fun jitter(ms: Long) = apply { jitter = ms }

        /** At most this many retries; unlimited when not set. */
        fun maxRetry(retries: Int) = apply { maxRetry = retries }

        fun build() = ResettableBackoff(firstDelay, maxDelay, jitter, maxRetry)
    }
}
