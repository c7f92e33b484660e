/*
 * Streams at most limit of the newest stored notifications; the default limit is shared with
 * CheckIONotificationsSync.
 */
package com.syvavia.checkin.usercases

import com.syvavia.checkin.repository.CheckIORepository
import com.syvavia.checkin.repository.local.entity.CheckIONotification
import io.reactivex.Flowable
import javax.inject.Inject

/**
 * The newest stored notifications, now and after each change.
 */
class CheckIONotificationsOnUpdate @Inject constructor(private val repository: CheckIORepository) {

  /**
   * Called with no argument, it reads 50 notifications.
   */
  fun execute(limit: Int = DEFAULT_LIMIT): Flowable<List<CheckIONotification>> = repository.notificationsOnUpdate(limit)

  companion object {
    // CheckIONotificationsSync uses this as its default too, so one sync fetches as many
    // notifications as this shows.
    const val DEFAULT_LIMIT = 50
  }
}
