/*
 * Streams the given user's logs from the repository as a Flowable, bounded by today's local
 * midnight and tomorrow's.
 */
package com.syvavia.checkin.usercases

import com.syvavia.checkin.repository.CheckIORepository
import com.syvavia.checkin.repository.local.entity.CheckIOLog
import io.reactivex.Flowable
import javax.inject.Inject
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class CheckIOLogsMineFromToday @Inject constructor(private val repository: CheckIORepository) {

    fun execute(myUserId: String): Flowable<List<CheckIOLog>> = repository.logsOnUpdate(
        myUserId,
        DateTime().withTimeAtStartOfDay().withZone(DateTimeZone.UTC).toDateTimeISO().toString(),
        DateTime().plusDays(1).withTimeAtStartOfDay().withZone(DateTimeZone.UTC).toDateTimeISO().toString()
    )
}
