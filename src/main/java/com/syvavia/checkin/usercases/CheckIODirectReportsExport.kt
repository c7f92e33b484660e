/*
 * Hands the chosen user ids and the export options to the repository in one call; the Single emits
 * the server's status result.
 */
package com.syvavia.checkin.usercases

import com.syvavia.checkin.repository.CheckIORepository
import com.syvavia.checkin.entity.CheckIOStatusResult
import com.syvavia.checkin.repository.remote.request.CheckIODirectReportsExportRequest
import io.reactivex.Single
import javax.inject.Inject

/**
 * Has the server mail a check-in report of the given users.
 */
class CheckIODirectReportsExport @Inject constructor(private val repository: CheckIORepository) {

  /**
   * The user ids travel beside the request, since the request itself holds only the mail address,
   * the range, the time format and the time zone.
   */
  fun execute(userIds: List<String>, request: CheckIODirectReportsExportRequest): Single<CheckIOStatusResult> =
    repository.directReportExport(userIds, request)
}
