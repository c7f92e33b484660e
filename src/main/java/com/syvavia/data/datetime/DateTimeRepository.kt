package com.syvavia.data.datetime

import io.reactivex.Flowable
import org.joda.time.DateTime

/**
 * The current date and time.
 */
interface DateTimeRepository {

    fun getCurrentDateTime(): Flowable<DateTime>
}
