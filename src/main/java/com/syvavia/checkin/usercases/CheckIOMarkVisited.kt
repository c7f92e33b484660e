package com.syvavia.checkin.usercases

import com.syvavia.checkin.repository.CheckIORepository
import io.reactivex.Completable
import javax.inject.Inject

/**
 * Records that the user has been through the check-in intro.
 */
class CheckIOMarkVisited @Inject constructor(private val repository: CheckIORepository) {

  fun execute(): Completable = repository.markAsVisitedUser()
}
