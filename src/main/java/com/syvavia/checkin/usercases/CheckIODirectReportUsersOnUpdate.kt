/*
 * Passes on the repository's stream of stored direct reports and turns each emitted list into a
 * mutable one.
 */
package com.syvavia.checkin.usercases

import com.syvavia.checkin.repository.CheckIORepository
import com.syvavia.checkin.repository.local.entity.CheckIODirectReportUser
import io.reactivex.Flowable
import javax.inject.Inject

/**
 * The stored direct reports, now and after each change.
 */
class CheckIODirectReportUsersOnUpdate @Inject constructor(private val repository: CheckIORepository) {

  /**
   * toMutableList makes a new list for each emission, so callers can change it without touching
   * the list the repository emitted.
   */
  fun execute(): Flowable<MutableList<CheckIODirectReportUser>> = repository.directReportUsersOnUpdate().map { it.toMutableList() }
}
