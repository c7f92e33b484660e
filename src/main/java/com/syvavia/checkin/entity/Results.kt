package com.syvavia.checkin.entity

import com.syvavia.checkin.repository.local.entity.CheckIODirectReportUser
import com.syvavia.checkin.repository.local.entity.CheckIOLastAction
import com.syvavia.checkin.repository.local.entity.CheckIOLog
import com.syvavia.checkin.repository.local.entity.CheckIOManager
import com.syvavia.checkin.repository.local.entity.CheckIONotification

/** A page of check-in logs and the tokens of the pages around it (null: none). */
data class CheckIOLogResult(
  val data: List<CheckIOLog> = emptyList(),
  val previousToken: String? = null,
  val nextToken: String? = null
)

/** The tokens of the pages before and after a page of logs. */
data class CheckIOLogsPageToken(val previousToken: String?, val nextToken: String?)

/** The user's direct reports (the people sharing their check-ins with the user). */
data class CheckIODirectReportUsersResult(val data: List<CheckIODirectReportUser> = emptyList())

/** Whether the user has unread check-in notifications. */
data class CheckIOHasUnreadNotification(val hasUnRead: Boolean = false)

/** The user's check-in notifications, newest first. */
data class CheckIONotificationResult(val result: List<CheckIONotification> = emptyList())

/** The user's check-in settings: the current state and the manager. */
data class CheckIOSettings(
  val lastAction: CheckIOLastAction = CheckIOLastAction(),
  val manager: CheckIOManager = CheckIOManager()
)

/** The answer of a request that only succeeds or not. */
data class CheckIOSuccessResult(val success: Boolean = false)

/** The answer of setting the user's managers. */
data class CheckIOAddManagersResponse(val success: Boolean = false)

/** The answer of a report export: the server's status text ("ok" when sent). */
data class CheckIOStatusResult(val status: String = "", val success: Boolean = false)
