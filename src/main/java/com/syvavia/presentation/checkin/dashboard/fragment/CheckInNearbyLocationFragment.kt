/*
 * Shows a check-in screen made of four parts: a list of nearby locations, a search box with an
 * office/offsite toggle, a current-location row, and a confirmation panel for the chosen place
 * with a note field. The fragment does no searching itself. It forwards queries and selections to
 * its parent fragment through Callback, and the parent pushes results back through
 * onNearbyLocationChange, searchNearbyPlaceFailed, onAddressChanged and onLocationNotFound.
 * onCreate reads the action from the arguments, onViewCreated builds the view and the list, and
 * every onResume re-reads the current location, reissues a search and re-registers listeners.
 */
package com.syvavia.presentation.checkin.dashboard.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.checkin.entity.CheckIOAction
import com.syvavia.checkin.entity.CheckIOLocationRemark
import com.syvavia.checkin.entity.NearbyLocationProvider
import com.syvavia.checkin.usercases.NearbyLocationByDistance
import com.syvavia.checkin.util.CheckIOLocationSettings
import com.syvavia.eko.R
import com.syvavia.eko.Utils.Booleans
import com.syvavia.presentation.checkin.CheckInPresentation
import com.syvavia.presentation.checkin.dashboard.adapter.NearbyLocationAdapter
import com.syvavia.presentation.checkin.dashboard.util.LocationType
import com.jakewharton.rxbinding2.support.v7.widget.RxSearchView
import com.trello.rxlifecycle3.android.FragmentEvent
import com.trello.rxlifecycle3.components.support.RxFragment
import com.trello.rxlifecycle3.kotlin.bindUntilEvent
import io.reactivex.BackpressureStrategy
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.fragment_check_in_nearby_location.*
import java.util.concurrent.TimeUnit

class CheckInNearbyLocationFragment : RxFragment(), NearbyLocationAdapter.NearbyLocationItemClickListener {

    val TAG = "CheckInNearbyLocationFragment"

    /**
     * Set in onCreate from the arguments, so reading it before onCreate throws an
     * uninitialized-property error.
     */
    private lateinit var checkInAction: CheckIOAction

    private var nearbyLocationAdapter: NearbyLocationAdapter? = null
    private var nearbyLocationLayoutManager: RecyclerView.LayoutManager? = null

    /**
     * Kept as one shared instance so setupSubmitCheckIn can remove it before adding it again,
     * leaving a single registration however many times a location is selected.
     */
    private val noteTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            updateNoteTextCount()
        }
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
    }

    /**
     * The parent fragment implements this. Every call goes through getCallBack, so when the parent
     * does not implement it, each call is silently skipped.
     */
    interface Callback {
        val currentLocation: NearbyLocationByDistance?
        fun searchLocation(query: String, locationType: LocationType)
        fun clearCheckIn()
        fun cancelUpdateCheckIn()
        fun startCheckIn(action: CheckIOAction, note: String)
        fun checkInActionButtonVisibility(visibility: Int)
        fun onCheckInLocationClicked(location: NearbyLocationByDistance?)
    }

    companion object {

        /**
         * Used only as the denominator of the counter text, for example "37/100".
         */
        val MAX_NOTE_LENGTH = 100

        private const val ARG_CHECK_IN_ACTION = "action_checkin"

        /**
         * The action is stored by its toString text, and onCreate turns it back with valueOf. The
         * round trip works only while toString returns the constant's name.
         */
        @JvmStatic
        fun newInstance(action: CheckIOAction) = CheckInNearbyLocationFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_CHECK_IN_ACTION, action.toString())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment was created without the newInstance arguments. valueOf throws for
        // a name that matches no constant.
        val action = arguments?.getString(ARG_CHECK_IN_ACTION)!!
        this.checkInAction = CheckIOAction.valueOf(action)
    }

    /**
     * Runs on every resume. The search subscription is disposed at PAUSE, so re-attaching
     * listeners here gives one live subscription per resumed period.
     */
    override fun onResume() {
        super.onResume()
        updateCurrentLocation()
        setUpViewListeners()
    }

    /**
     * Returns null when there is no parent fragment or the parent does not implement Callback.
     */
    private fun getCallBack() : Callback? {
        return parentFragment as? Callback
    }

    /**
     * Shows either the address row or the error row, then searches again with the current query
     * text and toggle state, so the list refreshes when the screen returns.
     */
    private fun updateCurrentLocation() {
        if (getCallBack()?.currentLocation != null) {
            val address = getCallBack()?.currentLocation?.address.orEmpty()
            onAddressChanged(address)
        } else {
            onLocationNotFound()
        }

        getCallBack()?.searchLocation(location_search_view.query.toString(), getLocationType())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_check_in_nearby_location, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        setUpRecyclerView()
    }

    fun checkInAction() = this.checkInAction

    /**
     * Reads the note text at call time and returns an empty string when nothing was typed.
     */
    fun checkInNote() = checkin_add_note_edittext.text.toString()

    private fun initView() {
        // The update header is hidden only for check_in_2 and shown for any other action. The
        // parent's check-in state is cleared each time the view is built.
        update_checkin_header_layout.visibility = if (checkInAction == CheckIOAction.check_in_2) View.GONE else View.VISIBLE
        getCallBack()?.clearCheckIn()
    }

    private fun setUpRecyclerView() {
        nearbyLocationAdapter = NearbyLocationAdapter(this)

        nearbyLocationLayoutManager = LinearLayoutManager(requireContext())
        checkin_location_recyclerview.apply {
            adapter = nearbyLocationAdapter
            layoutManager = nearbyLocationLayoutManager
        }
    }

    /**
     * skipInitialValue drops the text that is emitted on subscribe, so a resume does not repeat
     * the search updateCurrentLocation already made. throttleLast keeps the latest query every 100
     * ms, and debounce then waits for 500 ms of quiet, so fast typing produces one search about
     * half a second after the user stops. Results are observed on the main thread because the
     * handler touches views.
     */
    private fun setupSearchListener() {
        RxSearchView.queryTextChanges(location_search_view)
            .skipInitialValue()
            .throttleLast(100, TimeUnit.MILLISECONDS)
            .debounce(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .toFlowable(BackpressureStrategy.BUFFER)
            .bindUntilEvent(this, FragmentEvent.PAUSE)
            .subscribe { query ->
                handleSearchQuery(query)
            }
    }

    private fun handleSearchQuery(query: CharSequence) {
        updateSearchFilterVisibility()
        if (query.isEmpty()) {
            resetFilterToDefaultView()
        }
        getCallBack()?.searchLocation(query.toString(), getLocationType())
    }

    private fun resetFilterToDefaultView() {
        office_btn.isChecked = true
        offsite_btn.isChecked = false
    }

    /**
     * The filter bar shows only while there is query text.
     */
    private fun updateSearchFilterVisibility() {
        search_filter_layout.visibility =
            when (location_search_view.query.isEmpty()) {
                true -> View.GONE
                else -> View.VISIBLE
            }

        updateCurrentLocationVisibility()
    }

    /**
     * The current-location row shows only when there is no query and the error row is hidden.
     */
    private fun updateCurrentLocationVisibility() {
        current_location_layout.visibility =
            when (location_search_view.query.isEmpty() &&
                    location_error_layout.visibility == View.GONE) {
                true -> View.VISIBLE
                else -> View.GONE
            }
    }

    /**
     * The two toggles are kept opposite by their listeners, so checking only offsite_btn is enough
     * here.
     */
    private fun getLocationType(): LocationType {
        return when (offsite_btn.isChecked) {
            true -> LocationType.OFFSITE
            else -> LocationType.OFFICE
        }
    }

    override fun onItemClick(item: NearbyLocationByDistance) {
        setupViewForCheckIn(item)
    }

    /**
     * The parent is notified even for null, but the confirmation panel only opens for a non-null
     * location.
     */
    private fun setupViewForCheckIn(location: NearbyLocationByDistance?) {
        getCallBack()?.onCheckInLocationClicked(location)
        location?.let {
            handleCheckInLayoutVisibility(View.GONE, View.VISIBLE)
            setupSubmitCheckIn(it)
        }
    }

    /**
     * The confirmation visibility is also passed to the parent, so its action button appears and
     * hides together with the panel.
     */
    private fun handleCheckInLayoutVisibility(defaultCheckInVisibility: Int, confirmCheckInVisibility: Int) {
        default_check_in_layout.visibility = defaultCheckInVisibility
        checkin_location_confirmation_layout.visibility = confirmCheckInVisibility
        getCallBack()?.checkInActionButtonVisibility(confirmCheckInVisibility)
    }

    private fun setupSubmitCheckIn(nearbyLocationByDistance: NearbyLocationByDistance) {
        updateNoteTextCount()
        // Closing clears the note, restores the default panel and resets the parent's pending
        // check-in.
        close_checkin_textview.setOnClickListener {
            checkin_add_note_edittext.text.clear()
            handleCheckInLayoutVisibility(View.VISIBLE, View.GONE)
            getCallBack()?.clearCheckIn()
        }

        checkin_location_title_textview.text = nearbyLocationByDistance.title

        checkin_distance_textview.text = CheckInPresentation.getReadableDistance(nearbyLocationByDistance.distance)

        // A distance of exactly -1.0 hides the distance line; any other value shows it.
        checkin_distance_textview.visibility = when (nearbyLocationByDistance.distance) {
            -1.0 -> View.GONE
            else -> View.VISIBLE
        }

        checkin_address_textview.text = nearbyLocationByDistance.address

        checkin_date_textview.text = CheckInPresentation.getCheckInDate()

        renderLocationTypeIcon(nearbyLocationByDistance.locationProvider, checkin_location_type_imageview)

        // A location without a radius falls back to DEFAULT_MAX_RADIUS_CHECKIN. The remark it
        // yields decides both the warning text and, when it is OUT_OF_RANGE, whether the warning
        // layout is shown.
        val locationRemark = CheckInPresentation.getRemark(
            nearbyLocationByDistance.distance,
            nearbyLocationByDistance.radius ?: CheckIOLocationSettings.DEFAULT_MAX_RADIUS_CHECKIN
        )

        // This overload maps the remark to a string resource id, which getString then resolves.
        val locationRemarkString = CheckInPresentation.getRemark(locationRemark)

        out_of_range__error_textview.text = getString(locationRemarkString)

        out_of_range_checking_warning_layout.visibility =
            Booleans.toVisibility(locationRemark == CheckIOLocationRemark.OUT_OF_RANGE)

        checkin_add_note_edittext.removeTextChangedListener(noteTextWatcher)
        checkin_add_note_edittext.addTextChangedListener(noteTextWatcher)
    }

    private fun updateNoteTextCount() {
        // Twelve typed characters give "12/100". A null text counts as 0.
        checkin_add_note_word_count_textview.text = String.format("%d/%d",
            (checkin_add_note_edittext.text?.length ?: 0), MAX_NOTE_LENGTH)
    }

    /**
     * OFFICE providers get the office icon, and every other provider gets the map icon.
     */
    private fun renderLocationTypeIcon(locationProvider: NearbyLocationProvider, imageView: ImageView) {
        when (locationProvider) {
            NearbyLocationProvider.OFFICE -> {
                imageView.setImageDrawable(ContextCompat
                    .getDrawable(requireContext(), R.drawable.ic_checkio_office_location))
            }
            else -> {
                imageView.setImageDrawable(ContextCompat
                    .getDrawable(requireContext(), R.drawable.ic_checkio_map_location))
            }
        }
    }

    /**
     * Called by the parent when a position is known. It hides the error row and recomputes the
     * row's visibility. The distance shown is always "0".
     */
    fun onAddressChanged(address: String) {
        handleCurrentLocationVisibility(View.VISIBLE, View.GONE)

        location_type_imageview.setImageDrawable(
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_checkio_current_location))

        location_title_textview.text = getString(R.string.current_location)

        location_error_textview.visibility = View.GONE

        address_textview.text = address

        distance_textview.text = getString(R.string.distance_in_meter, "0")
    }

    /**
     * Only the error layout is set here. The current-location row follows from it through
     * updateCurrentLocationVisibility, so the row hides whenever the error shows.
     */
    private fun handleCurrentLocationVisibility(locationLayoutVisibility: Int, locationErrorLayoutVisibility: Int) {
        location_error_layout.visibility = locationErrorLayoutVisibility
        updateCurrentLocationVisibility()
    }

    /**
     * Each toggle sets the other to the opposite state, and because that fires the other listener
     * too, one tap usually produces two searchLocation calls with the same type.
     */
    private fun setUpViewListeners() {
        office_btn.setOnCheckedChangeListener { _, isChecked ->
            offsite_btn.isChecked = !isChecked
            getCallBack()?.searchLocation( location_search_view.query.toString(), getLocationType())
        }

        offsite_btn.setOnCheckedChangeListener { _, isChecked ->
            office_btn.isChecked = !isChecked
            getCallBack()?.searchLocation( location_search_view.query.toString(), getLocationType())
        }

        // Only acts when the parent has a current location. It then opens the confirmation panel
        // through the same path as a list item.
        current_location_layout.setOnClickListener {
            if (getCallBack()?.currentLocation != null) {
                setupViewForCheckIn(getCallBack()?.currentLocation)
            }
        }

        close_checkin_update_imageview.setOnClickListener {
            getCallBack()?.cancelUpdateCheckIn()
        }

        setupSearchListener()
    }

    fun onLocationNotFound() {
        handleCurrentLocationVisibility(View.GONE, View.VISIBLE)
    }

    fun onNearbyLocationChange(locations: List<NearbyLocationByDistance>) {
        // notifyDataSetChanged after submitList forces a full redraw of the list.
        nearbyLocationAdapter?.submitList(locations)
        nearbyLocationAdapter?.notifyDataSetChanged()

        updateListVisibility()
    }

    fun searchNearbyPlaceFailed() {
        // On failure the list is emptied, so the visibility rules below show the empty state in
        // search mode.
        nearbyLocationAdapter?.submitList(listOf())
        updateListVisibility()
    }

    /**
     * The list hides when it is empty. The empty text shows only in search mode with zero items,
     * and the counter only in search mode with items. For example, query "caf" with 3 results
     * shows the list and the counter built from 3, and hides the empty text.
     */
    private fun updateListVisibility() {
        checkin_location_recyclerview.visibility = when (nearbyLocationAdapter?.itemCount == 0) {
            true ->  View.GONE
            else ->  View.VISIBLE
        }

        empty_text_view.visibility = when (isSearchMode() && nearbyLocationAdapter?.itemCount == 0) {
            true -> View.VISIBLE
            else -> View.GONE
        }

        // The count can be null if the adapter is not created yet, and it is formatted as given.
        search_result_count.text = String.format(getString(R.string.check_in_search_result), nearbyLocationAdapter?.itemCount)

        search_result_count.visibility = when (isSearchMode() && nearbyLocationAdapter?.itemCount != 0) {
            true -> View.VISIBLE
            else -> View.GONE
        }

        updateCurrentLocationVisibility()
    }

    private fun isSearchMode(): Boolean {
        return location_search_view.query.isNotEmpty()
    }
}
