package com.syvavia.checkin.usercases

import com.syvavia.checkin.repository.CheckIORepository
import io.reactivex.Single
import javax.inject.Inject

/**
 * Asks the server whether there are unread check-in notifications.
 */
class CheckIONotificationsHasUnread @Inject constructor(private val repository: CheckIORepository) {

  fun execute(): Single<Boolean> = repository.hasUnreadNotifications()
}
