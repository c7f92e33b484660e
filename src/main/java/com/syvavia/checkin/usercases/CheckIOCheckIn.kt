package com.syvavia.checkin.usercases

import com.syvavia.checkin.repository.CheckIORepository
import com.syvavia.checkin.repository.local.entity.CheckIORequest
import io.reactivex.Completable
import javax.inject.Inject

/**
 * Checks the user in (the reply becomes the stored state).
 */
class CheckIOCheckIn @Inject constructor(private val repository: CheckIORepository) {

  fun execute(request: CheckIORequest): Completable = repository.checkIn(request)
}
