/*
 * Combines a remote RPC store with a local database store for check-in data. Most writes call the
 * remote store first and then persist its response through flatMap or flatMapCompletable, so local
 * data changes only after the remote call succeeds. Reads either observe the database through
 * Flowable streams or query the remote store directly without caching. Paged syncs of direct
 * reports and managers clear the local table when skip is 0 and emit the page size to the caller.
 * Check-in, check-out and location updates all store the returned log and replace the stored last
 * action.
 */
package com.syvavia.checkin.repository

import com.syvavia.checkin.entity.CheckIOAction
import com.syvavia.checkin.entity.CheckIOLogsPageToken
import com.syvavia.checkin.entity.CheckIONearByLocationResponse
import com.syvavia.checkin.entity.CheckIONearbyLocation
import com.syvavia.checkin.entity.CheckIOSettings
import com.syvavia.checkin.entity.CheckIOStatusResult
import com.syvavia.checkin.repository.local.core.CheckIODatabaseStore
import com.syvavia.checkin.repository.local.entity.CheckIODirectReportUser
import com.syvavia.checkin.repository.local.entity.CheckIOLastAction
import com.syvavia.checkin.repository.local.entity.CheckIOLog
import com.syvavia.checkin.repository.local.entity.CheckIOManager
import com.syvavia.checkin.repository.local.entity.CheckIONotification
import com.syvavia.checkin.repository.local.entity.CheckIORequest
import com.syvavia.checkin.repository.local.entity.CheckIOVisited
import com.syvavia.checkin.repository.remote.api.CheckIORpcStore
import com.syvavia.checkin.repository.remote.request.CheckIODirectReportsExportRequest
import com.syvavia.checkin.repository.remote.request.CheckIOOfficeLocationSearchRequest
import com.syvavia.checkin.repository.remote.request.CheckIOPaginationOptionRequest
import com.syvavia.checkin.usercases.CheckIONearbyLocationRequest

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

import javax.inject.Inject

class CheckIORepository @Inject constructor(
    private val db: CheckIODatabaseStore,
    private val remote: CheckIORpcStore
) {

    /**
     * Any error from the database lookup is turned into false rather than passed on, so a failing
     * read counts as not visited.
     */
    fun hasUserVisited(): Single<Boolean> =
        db.visited()
            .map { true }
            .onErrorReturnItem(false)

    fun markAsVisitedUser(): Completable =
        db.markAsVisited(CheckIOVisited())

    /**
     * If the remote call fails, saveActionResult never runs and nothing is written locally;
     * checkOut and updateLocation follow the same path.
     */
    fun checkIn(checkIORequest: CheckIORequest): Completable =
        remote.checkIn(checkIORequest).flatMapCompletable { saveActionResult(it) }

    fun checkOut(checkIORequest: CheckIORequest): Completable =
        remote.checkOut(checkIORequest).flatMapCompletable { saveActionResult(it) }

    fun updateLocation(checkIORequest: CheckIORequest): Completable =
        remote.updateLocation(checkIORequest).flatMapCompletable { saveActionResult(it) }

    /**
     * Served only from the database, so it emits whatever syncLogs has saved for this user and
     * time range.
     */
    fun logsOnUpdate(userId: String, fromUTC: String, toUTC: String): Flowable<List<CheckIOLog>> =
        db.logsOnUpdate(userId, fromUTC, toUTC)

    /**
     * The page tokens are emitted only after the logs from this page are saved, so a caller
     * fetching the next page never gets ahead of the local store.
     */
    fun syncLogs(userId: String, params: Map<String, Any>): Single<CheckIOLogsPageToken> =
        remote.syncLogs(userId, params)
            .flatMap { apiData ->
                db.saveLogs(apiData.data)
                    .andThen(
                        Single.just(
                            CheckIOLogsPageToken(
                                apiData.previousToken,
                                apiData.nextToken
                            )
                        )
                    )
            }

    /**
     * Emits the number of users in the fetched page. For example, skip 0 with 20 users clears the
     * stored list, saves 20 and emits 20, while skip 20 appends without clearing.
     */
    fun syncDirectReports(skip: Int): Single<Int> = remote
        .getDirectReportUsers(skip) //api call to make api request for direct report users
        .flatMap {
            saveDirectReportUsers(skip, it)
                .andThen(Single.just(it.size))
        }

    private fun saveDirectReportUsers(
        skip: Int,
        it: Array<CheckIODirectReportUser>
    ) = clearDirectReportIfRequired(skip)
        .andThen(
            db.saveDirectReportUsers(
                it.asList()
            )
        )

    fun directReportUsersOnUpdate(): Flowable<List<CheckIODirectReportUser>> =
        db.directReportUsersOnUpdate()

    fun directReportUsers(): Single<List<CheckIODirectReportUser>> = db.directReportUsers()

    /**
     * The local row is deleted only after the remote delete succeeds.
     */
    fun deleteDirectReportUser(userId: String): Completable =
        remote.deleteDirectReportUser(userId)
            .flatMapCompletable {
                db.deleteDirectReportUser(userId)
            }

    fun syncSettings(): Completable =
        remote.getSettings()
            .flatMapCompletable {
                saveSettings(it)
            }

    fun managersOnUpdate(): Flowable<List<CheckIOManager>> = db.managersOnUpdate()

    fun managers(): Single<List<CheckIOManager>> = db.managers()

    /**
     * Only the ids are sent. When the response reports no success, db.saveManagers is still
     * called, but with no items, and the existing stored managers are not cleared.
     */
    fun setManagers(managers: List<CheckIOManager>): Completable =
        remote.setManagers(managers.map { it._id })
            .flatMapCompletable {
                db.saveManagers(
                    *(
                        if (it.success) managers
                        else emptyList()
                        ).toTypedArray()
                )
            }

    /**
     * Uses the same first-page rule as syncDirectReports: skip 0 replaces the stored managers, and
     * any other skip adds to them.
     */
    fun syncManagers(skip: Int): Single<Int> = remote.syncManagers(skip)
        .flatMap { data ->
            saveManagers(skip, data)
                .andThen(Single.just(data.size))
        }

    private fun saveManagers(skip: Int, data: Array<CheckIOManager>) =
        clearManagersIfRequired(skip)
            .andThen(db.saveManagers(*data))

    fun lastAction(): Flowable<CheckIOLastAction> = db.lastAction()

    fun getSessionLog(sessionId: String): Single<Array<CheckIOLog>> =
        remote.getSessionLog(sessionId)

    /**
     * The old last action is cleared, then the new one saved; the local write happens only after
     * the remote call succeeds.
     */
    fun syncLatestSession(): Completable =
        remote.getLatestSession().flatMapCompletable { log ->
            db.clearLastAction()
                .andThen(db.saveLastAction(checkIOLastAction(log)))
        }

    fun deleteManager(managerId: String): Completable =
        remote.deleteManager(managerId)
            .flatMapCompletable {
                db.deleteManager(
                    managerId
                )
            }

    fun notificationsOnUpdate(limit: Int): Flowable<List<CheckIONotification>> =
        db.notificationsOnUpdate(limit)

    /**
     * Local notifications are marked as read only after the remote call succeeds.
     */
    fun markNotificationsAsRead(): Completable =
        remote.markNotificationsAsRead()
            .flatMapCompletable {
                db.markNotificationsAsRead()
            }

    /**
     * Read from the remote store each time, with nothing saved locally.
     */
    fun hasUnreadNotifications(): Single<Boolean> =
        remote.hasUnReadNotifications()
            .map {
                it.hasUnRead
            }

    /**
     * The limit is applied by the remote call, and only its result list is saved.
     */
    fun syncNotifications(limit: Int): Completable =
        remote.getNotifications(limit).flatMapCompletable {
            db.saveNotifications(it.result)
        }

    fun directReportExport(
        userIds: List<String>,
        request: CheckIODirectReportsExportRequest
    ): Single<CheckIOStatusResult> = remote.directReportExport(userIds, request)

    fun nearbyOfficeLocations(latitude: Double, longitude: Double): Single<Array<CheckIONearbyLocation>> =
        remote.nearbyOfficeLocations(latitude, longitude)

    /**
     * A skip of 0 marks the first page, so the stored list is emptied before it is refilled.
     */
    private fun clearDirectReportIfRequired(skip: Int): Completable =
        if (skip == 0) db.deleteDirectReportUsers()
        else Completable.complete()

    private fun clearManagersIfRequired(skip: Int): Completable =
        if (skip == 0) db.clearManagers()
        else Completable.complete()

    /**
     * A location is sent only when both coordinates are present; otherwise latLng is null and only
     * the query is sent. For example, latitude 1.5 and longitude 103.8 become [103.8, 1.5].
     */
    fun searchOfficeLocations(request: CheckIONearbyLocationRequest): Single<CheckIONearByLocationResponse> {
        // Coordinates are sent as [longitude, latitude]
        val latLng = if (request.longitude != null && request.latitude != null)
            arrayOf(request.longitude, request.latitude)
        else null
        // Default pagination options are always used, so callers cannot request a particular page.
        return remote.searchOfficeLocations(
            CheckIOOfficeLocationSearchRequest(
                request.query,
                latLng
            ),
            CheckIOPaginationOptionRequest()
        )
    }

    fun getAllOfficeLocations(): Single<CheckIONearByLocationResponse> {
        return remote.getAllOfficeLocation(CheckIOPaginationOptionRequest())
    }

    /**
     * Both saves run together, and the result completes only when both have completed.
     */
    private fun saveSettings(it: CheckIOSettings): Completable =
        Completable.mergeArray(
            db.saveLastAction(it.lastAction),
            db.saveManager(it.manager)
        )

    /**
     * mergeArray runs the log save alongside the last-action update, in no fixed order; the
     * last action is cleared before the new one is saved. It completes only when both complete
     * and fails on the first error.
     */
    private fun saveActionResult(log: CheckIOLog): Completable =
        Completable.mergeArray(
            db.saveLog(log),
            db.clearLastAction()
                .andThen(db.saveLastAction(checkIOLastAction(log)))
        )

    /**
     * An empty action yields check_out_2 with an empty session id and no log. Any other string
     * must match a CheckIOAction constant exactly, or valueOf throws IllegalArgumentException.
     */
    private fun checkIOLastAction(log: CheckIOLog) =
        if (log.action.isEmpty()) CheckIOLastAction(
            action = CheckIOAction.check_out_2,
            sessionId = "",
            lastLog = null
        )
        else CheckIOLastAction(
            action = CheckIOAction.valueOf(log.action),
            sessionId = log.sessionId ?: "",
            latitude = log.selectLocation?.selectedLocationLatitude ?: log.location?.latitude
                ?: 0.0,
            longitude = log.selectLocation?.selectedLocationLongitude ?: log.location?.longitude
                ?: 0.0,
            locationName = log.selectLocation?.selectedLocationName ?: "",
            locationAddress = log.selectLocation?.selectedLocationAddr ?: "",
            locationId = log.selectLocation?.selectedLocationId ?: "",
            lastLog = log
        )
}
