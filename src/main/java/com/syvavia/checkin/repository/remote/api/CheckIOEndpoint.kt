/*
 * Holds one RxSocketAction for each call of the check-in service, each built from a path under
 * "v1/checkin/", so all the service's method names sit in one place and callers pick one by
 * constant instead of spelling the path themselves.
 */
package com.syvavia.checkin.repository.remote.api

import com.syvavia.service.socket.model.RxSocketAction

/**
 * The RPC methods of the check-in service on the app server socket.
 */
object CheckIOEndpoint {
  val CHECK_IN = RxSocketAction("v1/checkin/checkIn")
  val CHECK_OUT = RxSocketAction("v1/checkin/checkOut")
  val UPDATE_LOCATION = RxSocketAction("v1/checkin/updateLocation")
  val GET_LOGS = RxSocketAction("v1/checkin/getLogs")
  val QUERY_SESSION = RxSocketAction("v1/checkin/querySession")
  val GET_SETTINGS = RxSocketAction("v1/checkin/getSettings")
  val GET_DIRECT_REPORTS = RxSocketAction("v1/checkin/getDirectReports")
  /**
   * The constant's name is singular, but the path it sends is deleteDirectReports.
   */
  val DELETE_DIRECT_REPORT = RxSocketAction("v1/checkin/deleteDirectReports")
  val ADD_MANAGERS = RxSocketAction("v1/checkin/addManagers")
  val GET_MANAGERS = RxSocketAction("v1/checkin/getManagers")
  val DELETE_MANAGER = RxSocketAction("v1/checkin/deleteManager")
  val GET_NOTIFICATIONS = RxSocketAction("v1/checkin/getNotifications")
  val MARK_NOTIFICATIONS_READ = RxSocketAction("v1/checkin/markNotificationsRead")
  val HAS_UNREAD_NOTIFICATIONS = RxSocketAction("v1/checkin/hasUnreadNotifications")
  val EXPORT_REPORTS = RxSocketAction("v1/checkin/exportReports")
  /**
   * The constant's name drops "office", but the path is nearbyOfficeLocations, one of the three
   * office lookups here alongside searchOfficeLocations and queryOfficeLocations.
   */
  val NEARBY_LOCATION = RxSocketAction("v1/checkin/nearbyOfficeLocations")
  val SEARCH_OFFICE_LOCATION = RxSocketAction("v1/checkin/searchOfficeLocations")
  val QUERY_OFFICE_LOCATION = RxSocketAction("v1/checkin/queryOfficeLocations")
}
