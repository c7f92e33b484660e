package com.syvavia.card.domain.legacy

import com.syvavia.common.usecase.BaseLegacyUC
import com.syvavia.core.service.rxsocket.LegacyBackendException
import com.syvavia.service.socket.exception.BackendException
import io.reactivex.Flowable
import io.reactivex.functions.Function
import org.reactivestreams.Publisher
import java.util.concurrent.TimeUnit

/**
 * The card use cases' base: BaseLegacyUC's helpers and the retry policy of card requests (a
 * request the server answered with an error is not retried; others up to 3 more times, 1, 2 and
 * 4 seconds apart).
 */
interface BaseCardLegacyUC : BaseLegacyUC {

    val retryPolicy: Function<Flowable<Throwable>, Publisher<*>>
        get() = Function { errors ->
            errors.zipWith(Flowable.range(1, MAX_RETRIES + 1)) { error: Throwable, attempt: Int -> error to attempt }
                .flatMap { (error, attempt) ->
                    if (attempt > MAX_RETRIES || isBackendError(error)) {
                        Flowable.error<Long>(error)
                    } else {
                        Flowable.timer(1L shl (attempt - 1), TimeUnit.SECONDS)
                    }
                }
        }

    /** Paging options for counts kept as Long (list sizes from Realm). */
    fun getOptions(skip: Long, limit: Long): Map<String, Any> = getOptions(skip.toInt(), limit.toInt())

    private fun isBackendError(error: Throwable): Boolean {
        var cause: Throwable? = error
        while (cause != null) {
            if (cause is BackendException || cause is LegacyBackendException) return true
            cause = cause.cause
        }
        return false
    }

    companion object {
        const val MAX_RETRIES = 3
    }
}
