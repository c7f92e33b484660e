package com.syvavia.checkin.usercases

import com.syvavia.checkin.repository.CheckIORepository
import com.syvavia.checkin.entity.CheckIOLogsPageToken
import io.reactivex.Single
import javax.inject.Inject

/**
 * Fetches a page of a user's logs (params: the filter and page token) into the store; emits the tokens of the pages around it.
 */
class CheckIOLogsSync @Inject constructor(private val repository: CheckIORepository) {

  fun execute(userId: String, params: Map<String, Any>): Single<CheckIOLogsPageToken> = repository.syncLogs(userId, params)
}
