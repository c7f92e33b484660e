package com.syvavia.checkin.usercases

import com.syvavia.checkin.repository.CheckIORepository
import com.syvavia.checkin.repository.local.entity.CheckIOLog
import io.reactivex.Flowable
import javax.inject.Inject

/**
 * A user's stored logs between two ISO-8601 UTC times, now and after each change.
 */
class CheckIOLogsOnUpdate @Inject constructor(private val repository: CheckIORepository) {

  fun execute(userId: String, fromUTC: String, toUTC: String): Flowable<List<CheckIOLog>> =
    repository.logsOnUpdate(userId, fromUTC, toUTC)
}
