/*
 * Shows a map above a bottom sheet whose child container switches between a check-in fragment
 * (picking a nearby location) and a check-out fragment (session logs), depending on the last
 * action the presenter reports. Presenter callbacks are forwarded to whichever child is currently
 * shown, map callbacks go to the presenter, and child-fragment callbacks go to the presenter or
 * the map. mapFramework is created in onViewCreated, and every lifecycle override after that
 * forwards to it. Action buttons are disabled when a request starts and re-enabled on success or
 * failure. Their position is recomputed whenever the sheet slides or the layout changes.
 */
package com.syvavia.presentation.checkin.dashboard.fragment

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver
import android.widget.RelativeLayout

import androidx.appcompat.app.AlertDialog

import com.elvivik.socialcloud.uikit.common.utils.AmityScreenUtils
import com.syvavia.App.EkoFragmentV2
import com.syvavia.checkin.entity.CheckIOAction
import com.syvavia.checkin.entity.NearbyLocationProvider
import com.syvavia.checkin.repository.local.entity.CheckIOLastAction
import com.syvavia.checkin.repository.local.entity.CheckIOLog
import com.syvavia.checkin.usercases.NearbyLocationByDistance
import com.syvavia.common.view.ToastMessageUtil
import com.syvavia.common.view.listener.ActionBarCallback
import com.syvavia.eko.R
import com.syvavia.extension.colorizeButtonsOnShown
import com.syvavia.feature.authorized.more.activities.MoreActivity
import com.syvavia.home.HomeActivity2
import com.syvavia.location.maps.MapFramework
import com.syvavia.location.maps.MapFrameworkProvider
import com.syvavia.location.maps.MapLocation
import com.syvavia.location.maps.MapLocationPrediction
import com.syvavia.location.maps.PlaceRequest
import com.syvavia.presentation.checkin.dashboard.util.LocationType
import com.syvavia.util.Colors
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.android.FragmentEvent

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_check_in_dashboard.*

import timber.log.Timber

/**
 * Implements four callback interfaces, so it is the single hub through which presenter, map and
 * child fragments talk to each other.
 */
class CheckInDashboardFragment : EkoFragmentV2(), CheckInDashboardContract.View,
    MapFramework.Callback, CheckInNearbyLocationFragment.Callback, CheckOutFragment.Callback {

    /**
     * Filled by injectDependencies; onViewCreated calls it, so injection must already have
     * happened by then.
     */
    @Inject
    lateinit var presenter: CheckInDashboardContract.Presenter

    private val TAG = "CheckInDashboardFragment"
    /**
     * Written only by keyboardListener and read by stickToBottomCheckIOActionButton to pick the
     * button position.
     */
    private var isKeyboardVisible: Boolean = false
    /**
     * Assigned in attachMapView; the lifecycle overrides below dereference it, so they rely on
     * onViewCreated having run.
     */
    private lateinit var mapFramework: MapFramework
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<RelativeLayout>

    override fun injectDependencies() {
        // The component receives the application and this fragment, the latter as the contract
        // View.
        DaggerCheckInDashboardScope_Component
            .factory()
            .create(requireActivity().application, this)
            .inject(this)
    }

    override fun getFragmentLayoutRes(): Int = R.layout.fragment_check_in_dashboard

    /**
     * The map is attached before presenter.onViewCreated so that any view callback it triggers
     * (markers, last action) finds a mapFramework ready.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        attachMapView(savedInstanceState)
        setupBottomSheetModal()
        colorizeIcons()
        presenter.onViewCreated()
        observeKeyboardChange()
    }

    private fun observeKeyboardChange() {
        // ContentView is the root view of the layout of this fragment
        container_layout.viewTreeObserver.addOnGlobalLayoutListener(keyboardListener)
    }

    // Removed with the view (onDestroyView): the window's layout passes outlive this fragment's view.
    private val keyboardListener = ViewTreeObserver.OnGlobalLayoutListener {
                // Filled with the part of the window not covered by system UI or the soft
                // keyboard.
                val r = Rect()
                container_layout.getWindowVisibleDisplayFrame(r)
                val screenHeight = container_layout.rootView.height

                // r.bottom is the position above soft keypad or device button.
                // if keypad is shown, the r.bottom is smaller than that before.
                val keypadHeight = screenHeight - r.bottom
                // Continuing the example, 600 > 2000 × 0.15 = 300, so the keyboard counts as
                // visible; a 100 px navigation bar alone stays below the threshold.
                isKeyboardVisible = keypadHeight > screenHeight * 0.15 // 0.15 ratio is perhaps enough to determine keypad height

                // Runs on every layout pass, so the button follows the keyboard as it opens or
                // closes.
                stickToBottomCheckIOActionButton()

            }

    override fun onDestroyView() {
        // The listener went to the window's observer when the view was attached (the view may be detached by now).
        requireActivity().window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(keyboardListener)
        super.onDestroyView()
    }

    private fun setupBottomSheetModal() {
        bottomSheetBehavior = BottomSheetBehavior.from(layout_bottom_sheet)
        // Peeks at half the screen height, the same height attachMapView gives the map, and cannot
        // be hidden.
        bottomSheetBehavior.peekHeight = AmityScreenUtils.getHalfScreenHeight(requireContext())
        bottomSheetBehavior.isHideable = false
        bottomSheetBehavior.isFitToContents = true
        bottomSheetBehavior.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {

                // Dragging brings the action bar back and full expansion hides it; settling,
                // collapsed and other states leave it unchanged.
                when (newState) {
                    BottomSheetBehavior.STATE_DRAGGING -> {
                        showActionBar()
                    }
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        hideActionBar()

                    }
                    else -> {
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Called on every slide frame so the action button keeps tracking the sheet's
                // moving top.
                stickToBottomCheckIOActionButton()
            }
        })
    }

    private fun stickToBottomCheckIOActionButton() {

        // Also reached from posted runnables and the layout listener, which can fire after the
        // fragment is detached; the safe call below then skips the work when the sheet view is
        // gone.
        if (isAdded) {
            layout_bottom_sheet?.let {
                // Example: sheet height 1200 and top 600 give end 600, so a 100 px action layout
                // is placed at y 500.
                val end = it.height - it.top

                // With the check-out child shown, the whole action layout is pinned; the single
                // check-in button is moved only while the check-in child shows it.
                if (getCheckOutFragment() != null) {
                    layout_checkin_action.y = (end - layout_checkin_action.height).toFloat()
                } else if (getCheckInFragment() != null && check_in_btn.visibility == View.VISIBLE) {
                    if (isKeyboardVisible) {
                        // While the keyboard is up, the button is moved one button height below
                        // the container's bottom edge instead of sitting above the keyboard.
                        check_in_btn.y = (container.bottom + check_in_btn.height).toFloat()
                    } else {
                        // Without the keyboard it sits a sixteen-dimen margin above the computed
                        // end; example: end 600, height 100, margin 48 gives y 452.
                        check_in_btn.y =
                            (end - check_in_btn.height - resources.getDimension(R.dimen.sixteen)).toFloat()
                    }

                }
            }
        }
    }

    fun showActionBar() {
        (activity as? ActionBarCallback)?.showActionBar()
    }

    fun hideActionBar() {
        (activity as? ActionBarCallback)?.hideActionBar()
    }

    /**
     * These overrides forward host lifecycle events to the map view; start and resume reach it
     * after super, pause, stop and destroy before super.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        mapFramework.onViewLowMemory()
    }

    override fun onStart() {
        super.onStart()
        mapFramework.onViewStarted()
    }

    override fun onResume() {
        super.onResume()
        mapFramework.onViewResumed()
    }

    override fun onPause() {
        mapFramework.onViewPause()
        super.onPause()
    }

    override fun onStop() {
        mapFramework.onViewStop()
        super.onStop()
    }

    override fun onDestroy() {
        mapFramework.onViewDestroy()
        super.onDestroy()
    }

    override fun onActionChangeSuccess(messageRes: Int) {
        ToastMessageUtil.displayMessage(requireActivity(), messageRes)
    }

    /**
     * Presenter results like this are dropped silently when the matching child fragment is not the
     * one in the container.
     */
    override fun onAddressChanged(address: String) {
        getCheckInFragment()?.onAddressChanged(address)
    }

    override fun onLocationNotFound() {
        getCheckInFragment()?.onLocationNotFound()
    }

    override fun onLogsChanged(listOfLogs: List<CheckIOLog>) {
        getCheckOutFragment()?.onLogChanges(listOfLogs)
    }

    /**
     * Swaps the child fragment first, so enableActionButtons then enables the buttons of the newly
     * shown child.
     */
    override fun onLastActionChanged(lastAction: CheckIOAction) {
        updateViews(lastAction)
        enableActionButtons()
    }

    /**
     * Buttons come back before the dialog so the user can retry after dismissing it.
     */
    override fun onActionChangeFailed(errorTitle: Int, errorMessage: Int) {
        enableActionButtons()
        displayErrorMessageDialog(errorTitle, errorMessage)
    }

    /**
     * Paired with onLastActionChanged and onActionChangeFailed, which re-enable the buttons.
     */
    override fun onActionChangeRequested() {
        disableActionButtons()
    }

    private fun updateViews(lastAction: CheckIOAction) {
        // After check_out_2 the next step is a fresh check-in; any other action (check-in or
        // update) leads to the check-out screen.
        when (lastAction) {
            CheckIOAction.check_out_2 -> onCheckOutAsLastAction()
            else -> onCheckInOrUpdateAsLastAction()
        }
    }

    /**
     * Touches only the buttons of the child currently in the container.
     */
    private fun disableActionButtons() {
        if (getCheckOutFragment() != null) {
            disableCheckOutActionButton()
        }

        if (getCheckInFragment() != null) {
            disableCheckInActionButton()
        }
    }

    private fun enableActionButtons() {
        if (getCheckOutFragment() != null) {
            enableCheckOutActionButton()
        }

        if (getCheckInFragment() != null) {
            enableCheckInActionButton()
        }
    }

    private fun enableCheckInActionButton() {
        check_in_btn.isEnabled = true
    }

    private fun disableCheckInActionButton() {
        check_in_btn.isEnabled = false
    }

    private fun onCheckInOrUpdateAsLastAction() {
        // Places a marker at the presenter's last action, if there is one, before switching
        // screens.
        presenter.getLastAction()?.let {
            mapFramework.addMarker(convertNearByLocationToMapLocation(it))
        }
        displayCheckOutFragment()
    }

    private fun displayCheckOutFragment() {
        val fragments = CheckOutFragment.newInstance()

        childFragmentManager.beginTransaction()
            .replace(R.id.container, fragments, CheckOutFragment.TAG)
            .commit()
        // Runs the replace now, so getCheckOutFragment already finds the new child when
        // initCheckOutActionButton enables its buttons.
        childFragmentManager.executePendingTransactions()
        initCheckOutActionButton()
    }

    private fun initCheckOutActionButton() {
        // Check-out mode uses the combined action layout and hides the single check-in button.
        layout_checkin_action.visibility = View.VISIBLE
        check_in_btn.visibility = View.GONE
        enableActionButtons()

        // Posted so the position is computed after the next layout pass has measured the new child
        // and buttons.
        Handler(Looper.getMainLooper()).post(Runnable {
            stickToBottomCheckIOActionButton()
        })

        // Listeners are set again each time the screen is shown, replacing earlier ones.
        update_location_btn.setOnClickListener {
            updateLocationClicked()
        }

        check_out_btn.setOnClickListener {
            checkOutClicked()
        }

    }

    private fun disableCheckOutActionButton() {
        check_out_btn.isEnabled = false
        update_location_btn.isEnabled = false
    }

    private fun enableCheckOutActionButton() {
        check_out_btn.isEnabled = true
        update_location_btn.isEnabled = true
    }

    private fun getCheckInFragment(): CheckInNearbyLocationFragment? {
        // Unlike getCheckOutFragment, this returns null once the fragment is detached instead of
        // touching childFragmentManager.
        if (!isAdded) return null
        return childFragmentManager.findFragmentById(R.id.container) as? CheckInNearbyLocationFragment
    }

    private fun getCheckOutFragment(): CheckOutFragment? {
        return childFragmentManager.findFragmentById(R.id.container) as? CheckOutFragment
    }

    private fun onCheckOutAsLastAction() {
        displayCheckInFragment(CheckIOAction.check_in_2)
    }

    private fun displayCheckInFragment(action: CheckIOAction) {
        val fragments = CheckInNearbyLocationFragment.newInstance(action)

        childFragmentManager.beginTransaction()
            .replace(R.id.container, fragments)
            .commit()
        // Same reason as in displayCheckOutFragment: the child must be findable before its button
        // is set up.
        childFragmentManager.executePendingTransactions()
        initCheckInActionButton(action)
    }

    private fun initCheckInActionButton(action: CheckIOAction) {
        layout_checkin_action.visibility = View.GONE
        // Both are hidden; the check-in child later shows the button through
        // checkInActionButtonVisibility.
        check_in_btn.visibility = View.GONE

        enableActionButtons()

        // check_in_2 gets the check-in label, and any other action, such as update, gets the
        // update label.
        check_in_btn.text =
            getString(if (action === CheckIOAction.check_in_2) R.string.check_in else R.string.update)
        check_in_btn.setOnClickListener {
            // Action and note are read from the child at click time, not when the listener is set.
            getCheckInFragment()?.let {
                startCheckIn(it.checkInAction(), it.checkInNote())
            }
        }
    }

    override fun onNearbyLocationsChange(locations: List<NearbyLocationByDistance>) {
        getCheckInFragment()?.onNearbyLocationChange(locations)
    }

    override fun searchLocationNotFound() {
        getCheckInFragment()?.searchNearbyPlaceFailed()
    }

    override fun searchNearbyLocation(latitude: Double?, longitude: Double?, query: String) {
        // Results arrive asynchronously through nearbyLocations or onSearchNearbyPlaceFailed.
        mapFramework.queryNearbyLocation(PlaceRequest(latitude, longitude, query))
    }

    override fun clearNearbyLocation() {
        // Clearing is done by pushing an empty result list to the child.
        getCheckInFragment()?.onNearbyLocationChange(listOf())
    }

    override fun getProvider(): LifecycleProvider<FragmentEvent> {
        // Lets the presenter bind its Rx subscriptions to this fragment's lifecycle.
        return this
    }

    override fun onLocationUpdated(location: MapLocation) {
        presenter.onLocationUpdated(location)
    }

    override fun onLocationFailed() {
        presenter.onLocationNotFound()
    }

    override fun nearbyLocations(locations: List<MapLocationPrediction>) {
        presenter.locationQueryResult(locations)
    }

    /**
     * Second half of the offsite path from onCheckInLocationClicked: the detailed map result is
     * turned back into an OFFSITE location and selected.
     */
    override fun onLocationDetailsSuccess(location: MapLocationPrediction) {
        startCheckIn(convertMapLocationToNearbyLocation(location))
    }

    override fun onLocationDetailsError() {

    }

    override fun onSearchNearbyPlaceFailed() {
        getCheckInFragment()?.searchNearbyPlaceFailed()
    }

    private fun attachMapView(savedInstanceState: Bundle?) {
        val layoutParams = map_view.layoutParams
        // The map takes half the screen, matching the sheet's peek height.
        layoutParams.height = AmityScreenUtils.getHalfScreenHeight(requireContext())

        // If the view is re-created on the same fragment instance, the old map is destroyed before
        // a new one replaces it.
        if (::mapFramework.isInitialized) {
            mapFramework.onViewDestroy()
        }
        // The third argument picks the Google map provider only when Play Services report success.
        mapFramework = MapFrameworkProvider.provide(
            requireActivity(),
            this,
            useGoogleMapProvider()
        )

        map_view.addView(mapFramework.mapView())
        mapFramework.onViewCreated(savedInstanceState)
    }

    private fun useGoogleMapProvider(): Boolean {
        // The map provider is fixed to Google at build time
        return if ("google" == "google") {
            isGooglePlayServicesAvailable(requireContext())
        } else {
            false
        }
    }

    private fun isGooglePlayServicesAvailable(context: Context): Boolean {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        val resultCode = googleApiAvailability.isGooglePlayServicesAvailable(context)

        // Any result code other than SUCCESS, such as missing or outdated services, returns false.
        return resultCode == ConnectionResult.SUCCESS
    }

    private fun colorizeIcons() {
        (activity as? HomeActivity2)?.colorizeIcons()
        (activity as? MoreActivity)?.colorizeIcons()
    }

    private fun displayErrorMessageDialog(errorTitle: Int, errorMessage: Int) {
        // With no attached activity the dialog is null and nothing is shown.
        val dialog = activity?.let {
            val builder = AlertDialog.Builder(it)
            builder.setPositiveButton(
                R.string.dismiss
            ) { dialog, which ->
                dialog.dismiss()
            }
            builder.setTitle(errorTitle)
            builder.setMessage(errorMessage)
            builder.create()
        }
        // Button colours are applied when the dialog is shown, not at build time.
        dialog?.colorizeButtonsOnShown(Colors.action())
        dialog?.show()
    }

    private fun startCheckIn(selectedLocation: NearbyLocationByDistance?) {
        // The presenter is told even when the selection is null; a marker is added only when both
        // coordinates exist.
        presenter.checkInLocationUpdated(selectedLocation)
        if(selectedLocation?.latitude != null && selectedLocation.longitude != null) {
            mapFramework.addMarker(convertNearByLocationToMapLocation(selectedLocation))
        }
    }

    private fun convertNearByLocationToMapLocation(location: NearbyLocationByDistance):MapLocationPrediction {
        // Missing title or address become empty strings, while the coordinates are passed on as
        // they are.
        return MapLocationPrediction(location.id, location.title ?: "", location.address ?: "", location.distance, location.latitude, location.longitude)
    }

    private fun convertNearByLocationToMapLocation(log: CheckIOLog):MapLocationPrediction {
        // A log carries no title or distance, so these are an empty string and 0.0.
        return MapLocationPrediction(log._id, "", log.location?.name ?: "", 0.0, log.location?.latitude, log.location?.longitude)
    }

    private fun convertNearByLocationToMapLocation(lastAction: CheckIOLastAction):MapLocationPrediction {
        // A missing sessionId becomes an empty id; only the coordinates carry information.
        return MapLocationPrediction(lastAction.sessionId ?: "", "", "", 0.0, lastAction.latitude, lastAction.longitude)
    }

    private fun convertMapLocationToNearbyLocation(mapLocation: MapLocationPrediction):NearbyLocationByDistance {
        return NearbyLocationByDistance(
            id = mapLocation.id,
            title = mapLocation.title,
            address =  mapLocation.address,
            distance =  mapLocation.distance,
            locationProvider = NearbyLocationProvider.OFFSITE,
            latitude =  mapLocation.latitude,
            longitude =  mapLocation.longitude,
        )
    }

    override fun onCheckInLocationClicked(location: NearbyLocationByDistance?) {
        // Offsite places first need a details lookup, whose answer returns through
        // onLocationDetailsSuccess; a null location goes to the else branch and clears the
        // selection without adding a marker.
        if (location?.locationProvider == NearbyLocationProvider.OFFSITE) {
            mapFramework.getLocationDetails(convertNearByLocationToMapLocation(location))
        } else {
            startCheckIn(location)
        }
    }

    override fun clearCheckIn() {
        // Clears both the presenter's selection and the map marker, keeping the two in step.
        presenter.checkInLocationUpdated(null)
        mapFramework.clearMarker()
    }

    override fun cancelUpdateCheckIn() {
        // Goes back to the check-out screen without any presenter call, which also re-initialises
        // its buttons.
        displayCheckOutFragment()
    }

    override fun startCheckIn(action: CheckIOAction, note: String) {
        // This overload submits the action; the private overload only selects a location.
        presenter.checkInOrUpdateAction(action, note)
    }

    override fun searchLocation(query: String, locationType: LocationType) {
        presenter.searchNearbyLocation(query, locationType)
    }

    override val currentLocation: NearbyLocationByDistance? get() {
        return presenter.getCurrentLocation()
    }

    override fun checkInActionButtonVisibility(visibility: Int) {
        check_in_btn.visibility = visibility

        // Posted so the new visibility has been laid out before the button is repositioned.
        Handler(Looper.getMainLooper()).post(Runnable {
            stickToBottomCheckIOActionButton()
        })
    }

    override val latestSessionLogs: List<CheckIOLog>? get() {
        return presenter.getLatestSessionLogs()
    }

    private fun updateLocationClicked() {
        // Opens the check-in child in update mode, so the button reads as update rather than check
        // in.
        displayCheckInFragment(CheckIOAction.update)
    }

    private fun checkOutClicked() {
        presenter.checkOutAction()
    }

    override fun onNextPageRequested() {
        // Only logged; no further page is loaded here.
        Timber.d("load news page")
    }
}
