/*
 * Sends check-in RPC calls over a socket and turns each reply into a typed entity. Every public
 * method builds a SocketMessageRequest for one endpoint constant and adds positional parameters in
 * the order the server reads them. It sends the request through the shared RxSocketManager and
 * maps the single reply with Gson. Object replies go through asObject and list replies through
 * asArray, and both log the result or the error object first. Deletion and mark-read calls also
 * turn a false success flag into an error on the Single.
 */
package com.syvavia.checkin.repository.remote.api

import com.syvavia.checkin.entity.CheckIOAddManagersResponse
import com.syvavia.checkin.entity.CheckIODirectReportUsersResult
import com.syvavia.checkin.entity.CheckIOHasUnreadNotification
import com.syvavia.checkin.entity.CheckIOLogResult
import com.syvavia.checkin.entity.CheckIONearByLocationResponse
import com.syvavia.checkin.entity.CheckIONearbyLocation
import com.syvavia.checkin.entity.CheckIONotificationResult
import com.syvavia.checkin.entity.CheckIOSettings
import com.syvavia.checkin.entity.CheckIOStatusResult
import com.syvavia.checkin.entity.CheckIOSuccessResult
import com.syvavia.checkin.repository.local.entity.CheckIODirectReportUser
import com.syvavia.checkin.repository.local.entity.CheckIOLog
import com.syvavia.checkin.repository.local.entity.CheckIOManager
import com.syvavia.checkin.repository.local.entity.CheckIORequest
import com.syvavia.checkin.repository.remote.api.CheckIOEndpoint.ADD_MANAGERS
import com.syvavia.checkin.repository.remote.api.CheckIOEndpoint.CHECK_IN
import com.syvavia.checkin.repository.remote.api.CheckIOEndpoint.CHECK_OUT
import com.syvavia.checkin.repository.remote.api.CheckIOEndpoint.DELETE_DIRECT_REPORT
import com.syvavia.checkin.repository.remote.api.CheckIOEndpoint.DELETE_MANAGER
import com.syvavia.checkin.repository.remote.api.CheckIOEndpoint.EXPORT_REPORTS
import com.syvavia.checkin.repository.remote.api.CheckIOEndpoint.GET_DIRECT_REPORTS
import com.syvavia.checkin.repository.remote.api.CheckIOEndpoint.GET_LOGS
import com.syvavia.checkin.repository.remote.api.CheckIOEndpoint.GET_MANAGERS
import com.syvavia.checkin.repository.remote.api.CheckIOEndpoint.GET_NOTIFICATIONS
import com.syvavia.checkin.repository.remote.api.CheckIOEndpoint.GET_SETTINGS
import com.syvavia.checkin.repository.remote.api.CheckIOEndpoint.HAS_UNREAD_NOTIFICATIONS
import com.syvavia.checkin.repository.remote.api.CheckIOEndpoint.MARK_NOTIFICATIONS_READ
import com.syvavia.checkin.repository.remote.api.CheckIOEndpoint.NEARBY_LOCATION
import com.syvavia.checkin.repository.remote.api.CheckIOEndpoint.QUERY_OFFICE_LOCATION
import com.syvavia.checkin.repository.remote.api.CheckIOEndpoint.QUERY_SESSION
import com.syvavia.checkin.repository.remote.api.CheckIOEndpoint.SEARCH_OFFICE_LOCATION
import com.syvavia.checkin.repository.remote.api.CheckIOEndpoint.UPDATE_LOCATION
import com.syvavia.checkin.repository.remote.request.CheckIODirectReportsExportRequest
import com.syvavia.checkin.repository.remote.request.CheckIOOfficeLocationSearchRequest
import com.syvavia.checkin.repository.remote.request.CheckIOPaginationOptionRequest
import com.syvavia.checkin.repository.remote.request.CheckIOSessionLogRequest
import com.syvavia.service.socket.RxSocketManager
import com.syvavia.service.socket.model.SocketMessageRequest
import com.syvavia.service.socket.model.data.SocketMessageData
import com.google.gson.Gson

import io.reactivex.Single

import kotlin.reflect.KClass

import timber.log.Timber

/**
 * The only state is the injected socketManager, so each call stands alone and builds its own
 * request.
 */
class CheckIORpcStore(private val socketManager: RxSocketManager){

  /**
   * checkIn, checkOut and updateLocation send the same CheckIORequest and expect the same
   * CheckIOLog object back; they differ only in the endpoint constant.
   */
  fun checkIn(checkIORequest: CheckIORequest): Single<CheckIOLog> {
    return socketManager.send(SocketMessageRequest(CHECK_IN).params(checkIORequest))
      .map { asObject(it, CheckIOLog::class) }
  }

  fun checkOut(checkIORequest: CheckIORequest): Single<CheckIOLog> {
    return socketManager.send(SocketMessageRequest(CHECK_OUT).params(checkIORequest))
      .map { asObject(it, CheckIOLog::class) }
  }

  fun updateLocation(checkIORequest: CheckIORequest): Single<CheckIOLog> {
    return socketManager.send(SocketMessageRequest(UPDATE_LOCATION).params(checkIORequest))
      .map { asObject(it, CheckIOLog::class) }
  }

  /**
   * userId and options go out as two separate positional parameters, userId first.
   */
  fun syncLogs(
    userId: String, options: Map<String, Any>
  ): Single<CheckIOLogResult> {
    return socketManager.send(SocketMessageRequest(GET_LOGS).params(userId, options))
      .map { asObject(it, CheckIOLogResult::class) }
  }

  /**
   * With no parameters the reply is read as one wrapper object. The paged overload below reads a
   * bare array instead.
   */
  fun getDirectReportUsers(): Single<CheckIODirectReportUsersResult> {
    return socketManager.send(SocketMessageRequest(GET_DIRECT_REPORTS))
      .map { asObject(it, CheckIODirectReportUsersResult::class) }
  }

  /**
   * skip is wrapped in CheckIOPaginationOptionRequest. The reply is parsed from arrayResult, so
   * the Array class itself is passed as the target type.
   */
  fun getDirectReportUsers(skip: Int): Single<Array<CheckIODirectReportUser>> {
    return socketManager.send(SocketMessageRequest(GET_DIRECT_REPORTS).params(CheckIOPaginationOptionRequest(skip)))
      .map { asArray(it, Array<CheckIODirectReportUser>::class) }
  }

  /**
   * The id is wrapped in a one-element array, unlike deleteManager, which sends the id directly. A
   * false success flag fails the Single with the given message.
   */
  fun deleteDirectReportUser(userId: String): Single<CheckIOSuccessResult> {
    return socketManager.send(
      SocketMessageRequest(DELETE_DIRECT_REPORT).params(arrayOf(userId))
    )
      .map { asObject(it, CheckIOSuccessResult::class) }
      .doOnSuccess { throwExceptionOnDeletionFail(it.success, "Direct report user deletion fail") }
  }

  /**
   * QUERY_SESSION with no parameters returns one object, the latest session. getSessionLog uses
   * the same endpoint with parameters and gets an array back.
   */
  fun getLatestSession(): Single<CheckIOLog> {
    return socketManager.send(SocketMessageRequest(QUERY_SESSION))
      .map { asObject(it, CheckIOLog::class) }
  }

  /**
   * The session id goes first, wrapped in CheckIOSessionLogRequest, then the pagination option.
   * When the option is omitted, a default CheckIOPaginationOptionRequest is sent.
   */
  fun getSessionLog(sessionId: String, option: CheckIOPaginationOptionRequest = CheckIOPaginationOptionRequest()): Single<Array<CheckIOLog>> {
    return socketManager.send(SocketMessageRequest(QUERY_SESSION).params(CheckIOSessionLogRequest(sessionId), option))
      .map { asArray(it, Array<CheckIOLog>::class) }
  }

  fun getSettings(): Single<CheckIOSettings> {
    return socketManager.send(SocketMessageRequest(GET_SETTINGS))
      .map { asObject(it, CheckIOSettings::class) }
  }

  /**
   * The whole id list is sent as a single parameter, not one parameter per id.
   */
  fun setManagers(managerIds: List<String>): Single<CheckIOAddManagersResponse> {
    return socketManager.send(SocketMessageRequest(ADD_MANAGERS).params(managerIds))
      .map { asObject(it, CheckIOAddManagersResponse::class) }
  }

  /**
   * Paged like getDirectReportUsers(skip): skip is wrapped in a pagination option and the reply is
   * parsed as a bare array.
   */
  fun syncManagers(skip: Int): Single<Array<CheckIOManager>> {
    return socketManager.send(SocketMessageRequest(GET_MANAGERS).params(CheckIOPaginationOptionRequest(skip)))
      .map { asArray(it, Array<CheckIOManager>::class) }
  }

  fun deleteManager(managerId: String): Single<CheckIOSuccessResult> {
    return socketManager.send(SocketMessageRequest(DELETE_MANAGER).params(managerId))
      .map { asObject(it, CheckIOSuccessResult::class) }
      .doOnSuccess { throwExceptionOnDeletionFail(it.success, "Deletion request failed") }
  }

  /**
   * limit is sent as a raw Int with no pagination wrapper.
   */
  fun getNotifications(limit: Int): Single<CheckIONotificationResult> {
    return socketManager.send(SocketMessageRequest(GET_NOTIFICATIONS).params(limit))
      .map { asObject(it, CheckIONotificationResult::class) }
  }

  /**
   * This reuses the deletion check, so a false success flag fails the Single with the mark-read
   * message.
   */
  fun markNotificationsAsRead(): Single<CheckIOSuccessResult> {
    return socketManager.send(SocketMessageRequest(MARK_NOTIFICATIONS_READ))
      .map { asObject(it, CheckIOSuccessResult::class) }
      .doOnSuccess { throwExceptionOnDeletionFail(it.success, "Mark notifications as read failed") }
  }

  fun hasUnReadNotifications(): Single<CheckIOHasUnreadNotification> {
    return socketManager.send(SocketMessageRequest(HAS_UNREAD_NOTIFICATIONS))
      .map { asObject(it, CheckIOHasUnreadNotification::class) }
  }

  /**
   * The user ids come first and the export request r second; the reply only reports a status.
   */
  fun directReportExport(userIds: List<String>, r: CheckIODirectReportsExportRequest): Single<CheckIOStatusResult> {
    return socketManager.send(SocketMessageRequest(EXPORT_REPORTS)
      .params(userIds, r))
      .map { asObject(it, CheckIOStatusResult::class) }
  }

  /**
   * Callers pass latitude first. The order is swapped only inside the request, so the method
   * signature stays lat, lng.
   */
  fun nearbyOfficeLocations(lat: Double, lng: Double): Single<Array<CheckIONearbyLocation>> {
    return socketManager.send(SocketMessageRequest(NEARBY_LOCATION)
      .params(lng, lat)) // Longitude is sent before latitude
      .map { asArray(it, Array<CheckIONearbyLocation>::class) }
  }

  /**
   * The search criteria are sent before the pagination option. The paged reply is parsed as one
   * response object, not as a bare array.
   */
  fun searchOfficeLocations(search: CheckIOOfficeLocationSearchRequest, option: CheckIOPaginationOptionRequest): Single<CheckIONearByLocationResponse> {
    return socketManager.send(SocketMessageRequest(SEARCH_OFFICE_LOCATION)
      .params(search, option))
      .map { asObject(it, CheckIONearByLocationResponse::class) }
  }

  /**
   * This uses the same response type as searchOfficeLocations but sends only the pagination
   * option.
   */
  fun getAllOfficeLocation(option: CheckIOPaginationOptionRequest): Single<CheckIONearByLocationResponse> {
    return socketManager.send(SocketMessageRequest(QUERY_OFFICE_LOCATION)
      .params(option))
      .map { asObject(it, CheckIONearByLocationResponse::class) }
  }

  /**
   * Logs at error level in both branches: the result when errorObject is null, otherwise the error
   * object. It then parses the string form of jsonResult() into clazz with a new Gson instance on
   * each call.
   */
  private fun <T : Any> asObject(message: SocketMessageData, clazz: KClass<T>): T {
    if(message.errorObject == null) {
      Timber.tag("CheckIn").e(Gson().toJson(message.jsonResult()))
    } else {
      Timber.tag("CheckIn").e(Gson().toJson(message.errorObject))
    }

    return Gson().fromJson(message.jsonResult().toString(), clazz.java)
  }

  /**
   * Same as asObject but reads arrayResult(). T here is an array class such as Array<CheckIOLog>,
   * so Gson builds the typed array directly from the JSON text.
   */
  private fun <T : Any> asArray(message: SocketMessageData, clazz: KClass<T>): T {
    if(message.errorObject == null) {
      Timber.tag("CheckIn").e(Gson().toJson(message.arrayResult()))
    } else {
      Timber.tag("CheckIn").e(Gson().toJson(message.errorObject))
    }
    return Gson().fromJson(message.arrayResult().toString(), clazz.java)
  }

  /**
   * Called from doOnSuccess, where RxJava sends the thrown Exception to onError. Subscribers see a
   * failure whose message is reason, and a true success passes through unchanged.
   */
  private fun throwExceptionOnDeletionFail(success: Boolean, reason: String) {
    if (!success) {
      throw Exception(reason)
    }
  }
}
