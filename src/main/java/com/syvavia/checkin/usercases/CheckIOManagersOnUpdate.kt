/*
 * Passes on the repository's stream of stored managers and turns each emitted list into a mutable
 * one.
 */
package com.syvavia.checkin.usercases

import com.syvavia.checkin.repository.CheckIORepository
import com.syvavia.checkin.repository.local.entity.CheckIOManager
import io.reactivex.Flowable
import javax.inject.Inject

/**
 * The stored managers, now and after each change.
 */
class CheckIOManagersOnUpdate @Inject constructor(private val repository: CheckIORepository) {

  /**
   * toMutableList copies each emitted list, so callers can edit their copy freely.
   */
  fun execute(): Flowable<MutableList<CheckIOManager>> = repository.managersOnUpdate().map { it.toMutableList() }
}
