/*
 * Builds a new backoff for retryWhen on each call, configured with maxRetry 5, firstDelay 1000 and
 * maxDelay 3000.
 */
package com.syvavia.chatroom

import com.syvavia.eko.Utils.EkoResettableBackoff

import io.reactivex.Flowable
import io.reactivex.functions.Function

object ChatRoomBackOff {
    fun default(): Function<Flowable<out Throwable>, Flowable<Long>> {
        return EkoResettableBackoff
                .Builder()
                .maxRetry(5)
                .firstDelay(1000)
                .maxDelay(3000)
                .build()
                .asFunction()
    }
}
