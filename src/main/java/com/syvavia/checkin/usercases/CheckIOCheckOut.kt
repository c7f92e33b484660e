package com.syvavia.checkin.usercases

import com.syvavia.checkin.repository.CheckIORepository
import com.syvavia.checkin.repository.local.entity.CheckIORequest
import io.reactivex.Completable
import javax.inject.Inject

/**
 * Checks the user out (the reply becomes the stored state).
 */
class CheckIOCheckOut @Inject constructor(private val repository: CheckIORepository) {

  fun execute(request: CheckIORequest): Completable = repository.checkOut(request)
}
