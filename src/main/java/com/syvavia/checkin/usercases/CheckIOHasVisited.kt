package com.syvavia.checkin.usercases

import com.syvavia.checkin.repository.CheckIORepository
import io.reactivex.Single
import javax.inject.Inject

/**
 * Whether the user has been through the check-in intro.
 */
class CheckIOHasVisited @Inject constructor(private val repository: CheckIORepository) {

  fun execute(): Single<Boolean> = repository.hasUserVisited()
}
