/*
 * Emits the current time once a second as an endless Flowable, with the first value one second
 * after subscription.
 */
package com.syvavia.data.datetime

import io.reactivex.Flowable

import java.util.concurrent.TimeUnit

import org.joda.time.DateTime

class DateTimeRepositoryImpl : DateTimeRepository {
    override fun getCurrentDateTime(): Flowable<DateTime> {
        return Flowable.interval(1, TimeUnit.SECONDS)
                .map { DateTime.now() }
    }
}
