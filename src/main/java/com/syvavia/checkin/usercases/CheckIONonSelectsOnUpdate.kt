/*
 * Combines manager IDs, direct-report IDs and the caller's own ID into one list. It emits a new
 * list each time both update streams have produced a further value.
 */
package com.syvavia.checkin.usercases

import com.syvavia.checkin.repository.CheckIORepository
import com.syvavia.checkin.repository.local.entity.CheckIODirectReportUser
import com.syvavia.checkin.repository.local.entity.CheckIOManager
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import javax.inject.Inject

class CheckIONonSelectsOnUpdate @Inject constructor(private val repository: CheckIORepository) {

    fun execute(myUserId: String): Flowable<List<String>> = Flowable.zip(
            repository.managersOnUpdate().map { t -> t.map(CheckIOManager::_id) },
            repository.directReportUsersOnUpdate().map { t -> t.map(CheckIODirectReportUser::_id) },
            BiFunction { managers: List<String>, directReports: List<String> ->
                listOf(*managers.toTypedArray(), *directReports.toTypedArray(), myUserId)
            }
    )
}
