package com.syvavia.checkin.usercases

import com.syvavia.checkin.repository.CheckIORepository
import io.reactivex.Completable
import javax.inject.Inject

/**
 * Marks the check-in notifications read (server, then store).
 */
class CheckIONotificationsMarkRead @Inject constructor(private val repository: CheckIORepository) {

  fun execute(): Completable = repository.markNotificationsAsRead()
}
