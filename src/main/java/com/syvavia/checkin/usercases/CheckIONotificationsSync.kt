/*
 * Asks the repository to fetch up to limit of the newest notifications into the store.
 */
package com.syvavia.checkin.usercases

import com.syvavia.checkin.repository.CheckIORepository
import io.reactivex.Completable
import javax.inject.Inject

/**
 * Fetches the newest notifications into the store.
 */
class CheckIONotificationsSync @Inject constructor(private val repository: CheckIORepository) {

  /**
   * The default comes from CheckIONotificationsOnUpdate, so the synced and the observed counts
   * stay equal (50) when neither caller passes a limit.
   */
  fun execute(limit: Int = CheckIONotificationsOnUpdate.DEFAULT_LIMIT): Completable = repository.syncNotifications(limit)
}
