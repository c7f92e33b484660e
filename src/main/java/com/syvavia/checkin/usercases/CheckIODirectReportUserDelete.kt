package com.syvavia.checkin.usercases

import com.syvavia.checkin.repository.CheckIORepository
import io.reactivex.Completable
import javax.inject.Inject

/**
 * Stops a direct report sharing with the user (server, then store).
 */
class CheckIODirectReportUserDelete @Inject constructor(private val repository: CheckIORepository) {

  fun execute(userId: String): Completable = repository.deleteDirectReportUser(userId)
}
