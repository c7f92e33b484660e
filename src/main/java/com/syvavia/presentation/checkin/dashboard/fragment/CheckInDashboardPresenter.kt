/*
 * Runs the check-in dashboard screen: it holds the user's device location, the chosen check-in
 * location, the last check-in action and that session's logs, and pushes changes to the view. Each
 * domain call runs on the io scheduler, reports back on the main thread and is tied to the view's
 * lifecycle. On start it syncs the last action, and only when that sync ends does it read the
 * stored last action, which may in turn load the session logs. Check-in, update and check-out
 * requests are built from the shared location and last-action fields, and backend error codes
 * become string resources. Office searches go through the domain and cache unfiltered results,
 * while other searches go through the view's map search, which answers through
 * locationQueryResult.
 */
package com.syvavia.presentation.checkin.dashboard.fragment

import com.syvavia.checkin.entity.CheckIOAction
import com.syvavia.checkin.entity.CheckInErrorCodes
import com.syvavia.checkin.entity.NearbyLocationProvider
import com.syvavia.checkin.repository.local.entity.CheckIOLastAction
import com.syvavia.checkin.repository.local.entity.CheckIOLog
import com.syvavia.checkin.usercases.CheckIONearbyLocationRequest
import com.syvavia.checkin.usercases.NearbyLocationByDistance
import com.syvavia.common.rx.NoAction
import com.syvavia.eko.R
import com.syvavia.location.maps.MapLocation
import com.syvavia.location.maps.MapLocationPrediction
import com.syvavia.presentation.checkin.dashboard.util.LocationType
import com.syvavia.rx.ErrorConsumer
import com.syvavia.rxlifecycle.extension.allowEmpty
import com.syvavia.rxlifecycle.extension.allowInComplete
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import com.syvavia.service.socket.exception.BackendException
import com.trello.rxlifecycle3.android.FragmentEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

class CheckInDashboardPresenter @Inject constructor(
    private val view: CheckInDashboardContract.View,
    private val domain: CheckInDashboardDomain
) : CheckInDashboardContract.Presenter {

    val TAG = CheckInDashboardPresenter::class.java.simpleName
    /**
     * Built in onLocationUpdated and cleared in onLocationNotFound; when null, searches send null
     * latitude and longitude.
     */
    private var currentLocation: NearbyLocationByDistance? = null
    /**
     * Set by the view through checkInLocationUpdated; it is passed with currentLocation into every
     * check-in, update or check-out request.
     */
    private var checkInLocation: NearbyLocationByDistance? = null
    /**
     * Holds either the single log attached to the last action or the logs fetched for its session
     * id.
     */
    private var latestSessionLogs: List<CheckIOLog>? = null
    private var checkIOLastAction: CheckIOLastAction? = null
    private var locationType = LocationType.OFFICE
    private var locationSearchQuery = ""
    /**
     * Results of the last office search run with an empty query, shown again when the user clears
     * the search.
     */
    private var nearbyOfficeLocations: List<NearbyLocationByDistance>? = null


    /**
     * The visited mark runs independently of the last-action sync; neither waits for the other.
     */
    override fun onViewCreated() {
        syncLastAction()
        subscribeToMarkUserVisited()
    }

    override fun checkInOrUpdateAction(action: CheckIOAction, note: String) {
        performAction(action, note)
    }

    override fun checkOutAction() {
        performAction(CheckIOAction.check_out, "")
    }

    /**
     * Query and type are stored first because fetchNearbyLocations reads the fields; with a
     * cleared query the cached offices are shown at once and a fresh fetch still follows, so the
     * view may get two lists.
     */
    override fun searchNearbyLocation(query: String, locationType: LocationType) {
        locationSearchQuery = query
        this.locationType = locationType

        //If search query is changed by user & it is empty. Show prev nearby office locations.
        if (query.isEmpty() && nearbyOfficeLocations != null) view.onNearbyLocationsChange(
            nearbyOfficeLocations!!
        )

        fetchNearbyLocations()
    }

    private fun fetchNearbyLocations() {
        // Any type other than OFFICE goes to the view's map search, whose results come back
        // through locationQueryResult.
        when (locationType) {
            LocationType.OFFICE -> {
                subscribeNearbyOfficeLocation(
                    currentLocation?.latitude,
                    currentLocation?.longitude,
                    locationSearchQuery
                )
            }
            else -> {
                view.searchNearbyLocation(
                    currentLocation?.latitude,
                    currentLocation?.longitude,
                    locationSearchQuery
                )
            }
        }
    }

    //Handles Map places result.
    override fun locationQueryResult(locations: List<MapLocationPrediction>) {
        val nearbyList = mutableListOf<NearbyLocationByDistance>()
        // Sorted ascending by distance, so predictions at 300 and 50 appear as 50, then 300.
        locations.sortedBy { it.distance }.forEach {
            nearbyList.add(convertMapLocationToNearbyLocation(it))
        }
        view.onNearbyLocationsChange(nearbyList)

        // An empty result for an empty query is shown as an empty list with no not-found notice.
        if (locationSearchQuery.isNotEmpty() && locations.isEmpty()) {
            view.searchLocationNotFound()
        }
    }

    private fun convertMapLocationToNearbyLocation(mapLocation: MapLocationPrediction): NearbyLocationByDistance {
        // Maps a prediction field for field and tags it OFFSITE to set it apart from office and
        // current-location entries.
        return NearbyLocationByDistance(
            mapLocation.id, mapLocation.title, mapLocation.address, mapLocation.distance,
            NearbyLocationProvider.OFFSITE, mapLocation.latitude, mapLocation.longitude
        )
    }

    override fun checkInLocationUpdated(location: NearbyLocationByDistance?) {
        this.checkInLocation = location
    }

    override fun searchFilter(office: Boolean, offsite: Boolean) {
        // Only the office flag decides the type: false gives OFFSITE whatever offsite holds.
        locationType = if (office) LocationType.OFFICE else LocationType.OFFSITE
    }

    override fun getCurrentLocation(): NearbyLocationByDistance? {
        return currentLocation
    }

    override fun getLatestSessionLogs(): List<CheckIOLog>? {
        return latestSessionLogs
    }

    override fun getLastAction(): CheckIOLastAction? {
        return checkIOLastAction
    }

    private fun performAction(action: CheckIOAction, note: String) {
        // The view is told a change is pending before the request starts; the returned Disposable
        // is dropped because untilLifecycleEnd ends the stream with the view.
        view.onActionChangeRequested()
        performActionRequest(action, note)
    }

    private fun performActionRequest(action: CheckIOAction, note: String): Disposable {
        // The when is an expression over all three actions, so a new CheckIOAction value will not
        // compile until it is handled here.
        return when (action) {
            CheckIOAction.check_in -> subscribeToCheckIn(note)
            CheckIOAction.check_out -> subscribeToCheckOut(note)
            CheckIOAction.update -> subscribeToUpdateLocation(note)
        }
    }

    private fun subscribeToMarkUserVisited(): Disposable {
        // The result is ignored; errors are passed to ErrorConsumer.
        return domain.markVisitedCheckInUC.execute()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .untilLifecycleEnd(view.provider)
            .allowInComplete()
            .subscribe(
                NoAction(),
                ErrorConsumer()
            )
    }

    private fun subscribeToLastAction(): Disposable {
        return domain.lastAction.execute()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { handleLatestSession(it) }
            .doOnError { view.onLastActionChanged(CheckIOAction.check_out) }
            .untilLifecycleEnd(view.provider)
            .subscribe()
    }

    private fun handleLatestSession(checkIOLastAction: CheckIOLastAction?) {
        // Stored even when null. For any action but check_out, a last action with no session id
        // shows its own log as a one-item list, while one with a session id loads that session's
        // logs asynchronously. A check_out leaves the logs as they were, and the view gets the
        // action whenever one exists.
        this.checkIOLastAction = checkIOLastAction
        checkIOLastAction?.also {
            if (it.action != CheckIOAction.check_out) {
                if (it.sessionId.isNullOrEmpty() && checkIOLastAction.checkIOLog != null) {
                    latestSessionLogs = listOf(checkIOLastAction.checkIOLog!!)
                    view.onLogsChanged(latestSessionLogs!!)
                } else if (!it.sessionId.isNullOrEmpty()) {
                    subscribeForSessionLog(it.sessionId!!)
                }
            }
            view.onLastActionChanged(it.action)
        }
    }

    private fun syncLastAction() {
        domain.lastActionSync.execute()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                subscribeToLastAction()
            }
            .untilLifecycleEnd(view.provider)
            .allowInComplete()
            .subscribe()
    }

    private fun subscribeToCheckIn(note: String): Disposable {
        return domain.checkIn
            .execute(
                CheckInRequestMapper.checkInRequest(
                    currentLocation, checkInLocation, checkIOLastAction, note
                )
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .untilLifecycleEnd(view.provider)
            .allowInComplete()
            .subscribe(
                {

                },
                {
                    handleActionFailed(it)
                }
            )
    }

    private fun subscribeToUpdateLocation(note: String): Disposable {
        return domain.updateLocation
            .execute(
                CheckInRequestMapper.checkInRequest(
                    currentLocation, checkInLocation, checkIOLastAction, note
                )
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .untilLifecycleEnd(view.provider)
            .allowInComplete()
            .subscribe(
                {

                },
                {
                    handleActionFailed(it)
                }
            )
    }

    private fun subscribeToCheckOut(note: String): Disposable {
        return domain.checkOut
            .execute(
                CheckInRequestMapper.checkOutRequest(
                    currentLocation, checkInLocation, checkIOLastAction, note
                )
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .untilLifecycleEnd(view.provider)
            .allowInComplete()
            .subscribe(
                {
                    // Check-out is the only action that reports success to the view.
                    view.onActionChangeSuccess(R.string.check_in_dashboard_alert_check_out_success)
                },
                {
                    handleActionFailed(it)
                }
            )
    }

    private fun handleActionFailed(it: Throwable) {
        // The title stays unexpected_error unless one of the three known codes matches. Example: a
        // BackendException with CANNOT_CHECKOUT gives the already-checked-out title and message;
        // any other backend code keeps the generic title with the check-in-failed message; a
        // non-backend error gives the default app message.
        var title = R.string.unexpected_error
        val message = when (it) {
            is BackendException -> {
                when (it.ekoCode) {
                    CheckInErrorCodes.CANNOT_CHECKIN -> {
                        title = R.string.check_in_error_title_duplicate_checkin
                        R.string.check_in_error_message_duplicate_checkin
                    }
                    CheckInErrorCodes.CANNOT_CHECKOUT -> {
                        title = R.string.check_in_error_title_already_checkout
                        R.string.check_in_error_message_already_checkout
                    }
                    CheckInErrorCodes.CANNOT_CREATE -> {
                        title = R.string.check_in_error_title_location_inactive
                        R.string.check_in_error_message_location_inactive
                    }
                    else -> {
                        R.string.check_in_dashboard_alert_check_in_fail
                    }
                }
            }
            else -> {
                R.string.check_in_error_message_default_app
            }
        }
        view.onActionChangeFailed(title, message)
    }

    private fun subscribeForSessionLog(sessionId: String): Disposable {
        return domain.sessionLog.execute(sessionId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .untilLifecycleEnd(view.provider)
            .allowEmpty()
            .subscribe(
                {
                    // The result is converted to a list before it is cached and shown.
                    latestSessionLogs = it.asList()
                    view.onLogsChanged(latestSessionLogs!!)
                },
                {
                    // A failed log load clears the view's logs instead of keeping older ones.
                    view.onLogsChanged(emptyList())
                }
            )
    }

    private fun subscribeNearbyOfficeLocation(
        latitude: Double?, longitude: Double?, query: String = ""
    ): Disposable {
        return domain.nearbyLocation
            .execute(
                CheckIONearbyLocationRequest(
                    latitude, longitude, "", query
                )
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .untilLifecycleEnd(view.provider)
            .allowEmpty()
            .subscribe(
                {
                    // Only cache the unfiltered nearby offices
                    if (query.isEmpty()) {
                        nearbyOfficeLocations = it
                    }
                    // Drops stale responses: if a request for "ca" returns after the query became
                    // "cafe", its results are not shown, though an empty-query result is still
                    // cached.
                    if (query == locationSearchQuery) {
                        view.onNearbyLocationsChange(it)
                    }
                },
                {
                    Timber.d(TAG, it.message)
                }
            )
    }

    override fun onLocationUpdated(mapLocation: MapLocation) {
        // The first comma-separated part of the address becomes the name, so "12 Main St,
        // Springfield" gives "12 Main St"; an address with no comma is used whole.
        val name = mapLocation.address.split(",").getOrElse(0) { "" }
        // The device position has no id, zero distance and the CURRENT provider.
        currentLocation = NearbyLocationByDistance(
            "", name, mapLocation.address, (0).toDouble(),
            NearbyLocationProvider.CURRENT, mapLocation.latitude, mapLocation.longitude
        )
        view.onAddressChanged(mapLocation.address)
        // Results are fetched again so that they use the new coordinates.
        fetchNearbyLocations()
    }

    override fun onLocationNotFound() {
        // Cleared before fetching so the search runs without coordinates instead of with a stale
        // position.
        currentLocation = null
        view.onLocationNotFound()
        fetchNearbyLocations()
    }

}
