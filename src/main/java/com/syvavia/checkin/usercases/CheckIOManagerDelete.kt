package com.syvavia.checkin.usercases

import com.syvavia.checkin.repository.CheckIORepository
import io.reactivex.Completable
import javax.inject.Inject

/**
 * Stops sharing check-ins with a manager (server, then store).
 */
class CheckIOManagerDelete @Inject constructor(private val repository: CheckIORepository) {

  fun execute(managerId: String): Completable = repository.deleteManager(managerId)
}
