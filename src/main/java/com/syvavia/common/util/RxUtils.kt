package com.syvavia.common.util

import com.github.davidmoten.rx2.RetryWhen

import io.reactivex.Flowable
import io.reactivex.functions.Function

import java.util.concurrent.TimeUnit

object RxUtils {
    /**
     * Retry with exponentialBackoff strategy
     *
     * @return
     * 1st Retry after 1 sec
     * 2nd Retry after 2 sec
     * 3rd Retry after 4 sec
     * 4th Retry after 8 sec
     * Later retries after 16 sec
     */
    fun defaultExponentialBackoff(): Function<Flowable<out Throwable>, Flowable<Any>> = RetryWhen
            .delay(1, TimeUnit.SECONDS)
            .exponentialBackoff(1, 16, TimeUnit.SECONDS, 2.0)
            .build()
}
