package com.syvavia.checkin.usercases

import com.syvavia.checkin.repository.CheckIORepository
import com.syvavia.checkin.repository.local.entity.CheckIOLastAction
import io.reactivex.Flowable
import javax.inject.Inject

/**
 * The user's stored check-in state, now and after each change.
 */
class CheckIOLastActionOnUpdate @Inject constructor(private val repository: CheckIORepository) {

  fun execute(): Flowable<CheckIOLastAction> = repository.lastAction()
}
