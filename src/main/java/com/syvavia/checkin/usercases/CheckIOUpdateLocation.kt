package com.syvavia.checkin.usercases

import com.syvavia.checkin.repository.CheckIORepository
import com.syvavia.checkin.repository.local.entity.CheckIORequest
import io.reactivex.Completable
import javax.inject.Inject

/**
 * Moves the user's open check-in session to a new place.
 */
class CheckIOUpdateLocation @Inject constructor(private val repository: CheckIORepository) {

  fun execute(request: CheckIORequest): Completable = repository.updateLocation(request)
}
