package com.syvavia.checkin.usercases

import com.syvavia.checkin.repository.CheckIORepository
import com.syvavia.checkin.repository.local.entity.CheckIOLog
import io.reactivex.Single
import javax.inject.Inject

/**
 * The logs of one check-in session, from the server.
 */
class CheckIOSessionLog @Inject constructor(private val repository: CheckIORepository) {

  fun execute(sessionId: String): Single<Array<CheckIOLog>> = repository.getSessionLog(sessionId)
}
