package com.syvavia.checkin.usercases

import com.syvavia.checkin.repository.CheckIORepository
import io.reactivex.Single
import javax.inject.Inject

/**
 * Fetches a page of direct reports (from skip) into the store; emits the page's size (0: no more).
 */
class CheckIODirectReportSync @Inject constructor(private val repository: CheckIORepository) {

  fun execute(skip: Int = 0): Single<Int> = repository.syncDirectReports(skip)
}
