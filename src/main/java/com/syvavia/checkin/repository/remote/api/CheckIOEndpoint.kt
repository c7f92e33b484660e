package com.syvavia.checkin.repository.remote.api

/**
 * The RPC methods of the check-in service on the app server socket.
 */
object CheckIOEndpoint {
  const val CHECK_IN = "v1/checkin/checkIn"
  const val CHECK_OUT = "v1/checkin/checkOut"
  const val UPDATE_LOCATION = "v1/checkin/updateLocation"
  const val GET_LOGS = "v1/checkin/getLogs"
  const val QUERY_SESSION = "v1/checkin/querySession"
  const val GET_SETTINGS = "v1/checkin/getSettings"
  const val GET_DIRECT_REPORTS = "v1/checkin/getDirectReports"
  const val DELETE_DIRECT_REPORT = "v1/checkin/deleteDirectReports"
  const val ADD_MANAGERS = "v1/checkin/addManagers"
  const val GET_MANAGERS = "v1/checkin/getManagers"
  const val DELETE_MANAGER = "v1/checkin/deleteManager"
  const val GET_NOTIFICATIONS = "v1/checkin/getNotifications"
  const val MARK_NOTIFICATIONS_READ = "v1/checkin/markNotificationsRead"
  const val HAS_UNREAD_NOTIFICATIONS = "v1/checkin/hasUnreadNotifications"
  const val EXPORT_REPORTS = "v1/checkin/exportReports"
  const val NEARBY_LOCATION = "v1/checkin/nearbyOfficeLocations"
  const val SEARCH_OFFICE_LOCATION = "v1/checkin/searchOfficeLocations"
  const val QUERY_OFFICE_LOCATION = "v1/checkin/queryOfficeLocations"
}
