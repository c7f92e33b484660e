package com.syvavia.checkin.usercases

import com.syvavia.checkin.repository.CheckIORepository
import com.syvavia.checkin.entity.CheckIOLogsPageToken
import io.reactivex.Single
import javax.inject.Inject

/**
 * Fetches a page of a user's logs (params: the filter and page token) into the store; emits the tokens of the pages around it.
 */
class CheckIOLogsSync @Inject constructor(private val repository: CheckIORepository) {

  /** Parameters without a value (e.g. no token for the first page) are left out of the request. */
  @Suppress("UNCHECKED_CAST")
  fun execute(userId: String, params: Map<String, Any?>): Single<CheckIOLogsPageToken> =
    repository.syncLogs(userId, params.filterValues { it != null } as Map<String, Any>)
}
