package com.syvavia.checkin.usercases

import com.syvavia.checkin.repository.CheckIORepository
import io.reactivex.Completable
import javax.inject.Inject

/**
 * Fetches the user's latest session from the server into the stored state.
 */
class CheckIOLastActionSync @Inject constructor(private val repository: CheckIORepository) {

  fun execute(): Completable = repository.syncLatestSession()
}
