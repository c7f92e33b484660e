/*
 * Shows one calendar event for reading, editing or creating, and the launching intent decides
 * which: an existing event is loaded through EventViewModel, while a new one is built from an
 * event type and a rounded start time. Two EventInput values are kept side by side. input holds
 * the loaded or initial state, and output receives every edit, so back navigation can compare them
 * and throw edits away by copying input again. initViews rebinds every section from output and the
 * isEditable flag, and is called again to switch between read-only and edit mode. Pickers started
 * for a result come back through onActivityResult by request code, and save, delete and response
 * actions run on an io thread with results observed on the main thread.
 */
package com.syvavia.calendar.presentation.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.TypedValue
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.calendar.CalendarClient
import com.syvavia.calendar.R
import com.syvavia.calendar.model.EventAttachment
import com.syvavia.calendar.model.EventColor
import com.syvavia.calendar.model.EventInvitee
import com.syvavia.calendar.model.EventInviteeType
import com.syvavia.calendar.model.EventResponse
import com.syvavia.calendar.model.EventType
import com.syvavia.calendar.presentation.activity.adapter.AttachmentAdapter
import com.syvavia.calendar.presentation.activity.adapter.ColorAdapter
import com.syvavia.calendar.presentation.activity.adapter.InviteeAdapter
import com.syvavia.calendar.presentation.activity.intent.CalendarIntent
import com.syvavia.calendar.presentation.fragment.adapter.viewholder.ViewHolderListener
import com.syvavia.calendar.repository.exception.EventNotFoundException
import com.syvavia.calendar.viewmodel.EventInput
import com.syvavia.calendar.viewmodel.EventViewModel
import com.syvavia.rxlifecycle.extension.allowEmpty
import com.syvavia.rxlifecycle.extension.manageFlowableSubscriptions
import com.syvavia.rxlifecycle.extension.manageSingleDisposables
import com.syvavia.rxlifecycle.extension.removeFlowableSubscription
import com.syvavia.rxlifecycle.extension.removeSingleDisposable
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.timepicker.MaterialTimePicker
import com.trello.rxlifecycle3.android.ActivityEvent
import com.trello.rxlifecycle3.kotlin.bindUntilEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import kotlinx.android.synthetic.main.activity_event.*
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * Every section reads output, isEditable and isInviter, so all three must be set before any
 * init*View method runs; initViews sets them in that order before calling the section
 * initialisers.
 */
class EventActivity : CalendarActivity2() {

    /**
     * Working copy that text watchers, switches, pickers and adapters write into; save reads it,
     * and onBackPressed compares it with input.
     */
    private lateinit var output: EventInput
    /**
     * Snapshot of the event as loaded or as first built; onBackPressed compares output to it with
     * ==, which uses EventInput's equals, and restores output from it via copyInput.
     */
    private lateinit var input: EventInput

    /**
     * Starts false, so updateToolbar's short-circuit never reads the lateinit output before
     * onCreate assigns it.
     */
    private var isEditable: Boolean = false
    /**
     * True when the current contact id equals output.inviter; it decides whether edit and delete
     * appear in the menu and whether the response section is shown.
     */
    private var isInviter: Boolean = false
    /**
     * Recomputed by updateDateTime and read by onCreateOptionsMenu to enable or disable the done
     * item.
     */
    private var isInputValid: Boolean = true

    /**
     * Adapters are created on the first initViews call and then reused, because initViews runs
     * again on every mode switch and must not attach a second adapter to the same list.
     */
    private var internalInviteeAdapter: InviteeAdapter? = null
    private var externalInviteeAdapter: InviteeAdapter? = null
    private var attachmentAdapter: AttachmentAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_event)

        initToolbar()

        // Branches are tried in order: an id first, then an event id alone, then an event type for
        // a new event. If the intent carries none of them, no branch runs and the views are never
        // bound.
        when {
            // Existing event identified by id, optionally paired with an event id; any pending
            // notification for that event id is cleared first.
            CalendarIntent.EventIntent.getId(intent) != null -> {
                val id = CalendarIntent.EventIntent.getId(intent)!!
                val eventId = CalendarIntent.EventIntent.getEventId(intent)
                if (eventId != null) {
                    CalendarClient.getNotificationApi().clear(this, eventId)
                }

                val viewModel = EventViewModel()
                // distinctUntilChanged drops an emission equal to the previous one, so the screen
                // is not rebuilt for an unchanged event. Each emission that passes rebuilds input
                // and output from the entity and returns the screen to read-only mode.
                viewModel.getEvent(id, eventId)
                    .distinctUntilChanged()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        input = EventInput.fromEntity(it)
                        output = input.copyInput()
                        initViews(false)
                    }
                    .doOnError {
                        // Only EventNotFoundException is handled here; the error handler in the
                        // final subscribe skips that type, so the user sees one dialog, not two.
                        when (it) {
                            is EventNotFoundException -> displayErrorDialog(it) {
                                // forceDelete is given the same id used for the lookup; its own
                                // errors show as a toast because the activity finishes straight
                                // after subscribing.
                                viewModel.forceDelete(id)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .subscribe({}, { throwable -> displayErrorToast(throwable) })
                                finish()
                            }
                        }
                    }
                    .bindUntilEvent(this, ActivityEvent.DESTROY)
                    .doOnSubscribe { manageFlowableSubscriptions(it, null) }
                    .doOnCancel { removeFlowableSubscription(null) }
                    .doOnTerminate { removeFlowableSubscription(null) }
                    .subscribeOn(Schedulers.io())
                    .subscribe({ }, { if (it !is EventNotFoundException) displayErrorDialog(it) })
            }
            // Existing event known only by its event id; here every error, not-found included,
            // goes to the plain error dialog.
            CalendarIntent.EventIntent.getEventId(intent) != null -> {
                val eventId = CalendarIntent.EventIntent.getEventId(intent)!!
                CalendarClient.getNotificationApi().clear(this, eventId)

                val viewModel = EventViewModel()
                viewModel.getEvent(eventId)
                    .distinctUntilChanged()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        input = EventInput.fromEntity(it)
                        output = input.copyInput()
                        initViews(false)
                    }
                    .bindUntilEvent(this, ActivityEvent.DESTROY)
                    .doOnSubscribe { manageFlowableSubscriptions(it, null) }
                    .doOnCancel { removeFlowableSubscription(null) }
                    .doOnTerminate { removeFlowableSubscription(null) }
                    .subscribeOn(Schedulers.io())
                    .subscribe({ }, { displayErrorDialog(it) })
            }
            CalendarIntent.EventIntent.getType(intent) != null -> {
                // New event: the type comes from its API key, and the start comes from the
                // intent's date-time.
                val type = EventType.fromApiKey(CalendarIntent.EventIntent.getType(intent)!!)
                var start = DateTime(CalendarIntent.EventIntent.getDateTime(intent))
                // Rounds the start up to the next half-hour mark: 10:40 becomes 11:00, and 10:10
                // or exactly 10:00 becomes 10:30, because only minutes below 30 take the :30 slot.
                start = if (start.minuteOfHour >= 30) {
                    start.plusHours(1).withMinuteOfHour(0)
                } else {
                    start.withMinuteOfHour(30)
                }
                // New events default to 30 minutes, e.g. a start of 11:00 gives an end of 11:30.
                val end = start.plusMinutes(30)

                // Colour defaults to the type's default colour, and the time zone to the device
                // default.
                input = EventInput(
                    type = type,
                    start = start,
                    end = end,
                    timeZone = DateTimeZone.getDefault(),
                    color = type.defaultColor
                )
                // After copyInput, output is given fresh ArrayLists holding the same items, so
                // adding or removing invitees and attachments on output leaves input's lists
                // untouched and the back-press comparison can see the difference.
                output = input.copyInput()
                output.internalInvitees = ArrayList()
                output.internalInvitees.addAll(input.internalInvitees)
                output.externalInvitees = ArrayList()
                output.externalInvitees.addAll(input.externalInvitees)
                output.attachments = ArrayList()
                output.attachments.addAll(input.attachments)
                // A new event opens straight in edit mode.
                initViews(true)
            }
        }
    }

    /**
     * The empty title keeps the toolbar free of a text label; the navigation icon is set by
     * updateToolbar.
     */
    private fun initToolbar() {
        activity_event_toolbar.title = ""
        setSupportActionBar(activity_event_toolbar)
        updateToolbar()
    }

    private fun updateToolbar() {
        // Cancel icon only while editing an event that already has an id; new events and read-only
        // mode show back. The && short-circuits while isEditable is false, which is why this can
        // run before output is assigned.
        val icon = if (isEditable && output.id != null) {
            ContextCompat.getDrawable(this, R.drawable.ic_menu_cancel)
        } else {
            ContextCompat.getDrawable(this, R.drawable.ic_menu_back)
        }

        icon?.also {
            // The icon is tinted with the colour from the colour API and then set on the toolbar.
            DrawableCompat.setTint(it, CalendarClient.getColorApi().getColor())
            activity_event_toolbar.navigationIcon = it
        }
    }

    private fun initViews(isEditable: Boolean) {
        // Compares ids by equality; if output.inviter differs from the current contact, the user
        // is treated as an invitee.
        isInviter = CalendarClient.getContactApi().getId() == output.inviter
        // Set before any init*View call, since each of them reads this flag.
        this.isEditable = isEditable

        // Makes the menu rebuild through onCreateOptionsMenu, which applies the new isEditable and
        // isInviter values.
        invalidateOptionsMenu()
        initTitleView()
        initAllDayView()
        initDateTimeView()
        initTimeZoneView()
        initInviteeView()
        initExternalInviteeView()
        initRoomView()
        initConferenceLinkView()
        initDescriptionView()
        initColorView()
        initAttachmentView()
        initResponsesView()
        initInviter()
    }

    private fun initTitleView() {
        // In read-only mode the title field is disabled, not just set to a non-editable input
        // type.
        view_input_event_title_edit_text.isEnabled = isEditable

        view_input_event_title_edit_text.imeOptions = EditorInfo.IME_ACTION_DONE
        view_input_event_title_edit_text.setRawInputType(InputType.TYPE_CLASS_TEXT)

        view_input_event_title_edit_text.setText(output.title)
        // Copies each change into output.title; save also reads the field directly before create
        // or update.
        view_input_event_title_edit_text.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                output.title = s.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Editable mode prompts for a title, and read-only mode shows a no-title hint when the
        // title is empty.
        if (isEditable) {
            view_input_event_title_edit_text.setHint(R.string.calendar_event_input_item_title_hint)
        } else {
            view_input_event_title_edit_text.setHint(R.string.calendar_event_input_item_no_title_hint)
        }

        // The colour chip beside the title appears only in read-only mode; in edit mode the colour
        // row further down shows it.
        view_input_event_title_color_image_view.isVisible = !isEditable
        view_input_event_title_color_image_view.backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(this, output.color.colorRes))
    }

    private fun initAllDayView() {
        // Hides or shows the time fields before the listeners are attached, matching
        // output.isAllDay.
        updateAllDayView()
        view_input_event_all_day.isEnabled = isEditable
        view_input_event_all_day_switch.isEnabled = isEditable

        view_input_event_all_day_switch.isChecked = output.isAllDay
        // Toggling all-day refreshes both visibility and the date texts, and updateDateTime also
        // recomputes isInputValid, which depends on isAllDay.
        view_input_event_all_day_switch.setOnCheckedChangeListener { _, isChecked ->
            output.isAllDay = isChecked
            updateAllDayView()
            updateDateTime()
        }
        // Tapping the whole row flips the switch, and that runs the switch listener above.
        view_input_event_all_day.setOnClickListener {
            view_input_event_all_day_switch.isChecked = !view_input_event_all_day_switch.isChecked
        }
    }

    private fun updateAllDayView() {
        // All-day events hide both time texts and the time zone row; the date texts stay visible.
        view_input_event_all_start_time_text_view.isVisible = !output.isAllDay
        view_input_event_all_end_time_text_view.isVisible = !output.isAllDay
        view_input_event_time_zone.isGone = output.isAllDay
    }

    private fun initDateTimeView() {
        // Fills the four date and time texts and checks validity before the click handlers are
        // wired.
        updateDateTime()

        view_input_event_all_start_date_text_view.isEnabled = isEditable
        view_input_event_all_start_date_text_view.setOnClickListener {
            // Builds UTC midnight of output.start's calendar day, the form the date picker takes
            // as its selection. Year is set before day-of-year so the day number is read against
            // the event's year.
            var selection = DateTime.now().withZone(DateTimeZone.UTC)
            selection = selection.withYear(output.start.year)
            selection = selection.withDayOfYear(output.start.dayOfYear)
            selection = selection.withMillisOfDay(0)

            MaterialDatePicker.Builder
                .datePicker()
                .setSelection(selection.millis)
                .build()
                .apply {
                    addOnPositiveButtonClickListener {
                        // Hour and minute are read before withDate replaces the calendar date
                        // with the picker's UTC date, then reapplied. Only the date part comes from
                        // the picker.
                        val hourOfDay = output.start.hourOfDay
                        val minuteOfHour = output.start.minuteOfHour
                        // The picker returns UTC-midnight millis, so reading the value in UTC
                        // gives back the chosen calendar day whatever the device's zone is.
                        val pickedDate = DateTime(it, DateTimeZone.UTC)
                        output.start = output.start
                            .withDate(pickedDate.year, pickedDate.monthOfYear, pickedDate.dayOfMonth)
                            .withHourOfDay(hourOfDay)
                            .withMinuteOfHour(minuteOfHour)
                        updateDateTime()
                    }
                }
                .show(supportFragmentManager, "start_date_picker")
        }

        view_input_event_all_start_time_text_view.isEnabled = isEditable
        view_input_event_all_start_time_text_view.setOnClickListener {
            MaterialTimePicker.Builder()
                .setHour(output.start.hourOfDay)
                .setMinute(output.start.minuteOfHour)
                .build()
                .apply {
                    // Only hour and minute come from the picker; the date, zone and any seconds of
                    // output.start are kept.
                    addOnPositiveButtonClickListener {
                        output.start = output.start
                            .withHourOfDay(hour)
                            .withMinuteOfHour(minute)
                        updateDateTime()
                    }
                }
                .show(supportFragmentManager, "start_time_picker")
        }

        view_input_event_all_end_date_text_view.isEnabled = isEditable
        view_input_event_all_end_date_text_view.setOnClickListener {
            // Same steps as the start date picker, applied to output.end.
            var selection = DateTime.now().withZone(DateTimeZone.UTC)
            selection = selection.withYear(output.end.year)
            selection = selection.withDayOfYear(output.end.dayOfYear)
            selection = selection.withMillisOfDay(0)

            MaterialDatePicker.Builder
                .datePicker()
                .setSelection(selection.millis)
                .build()
                .apply {
                    addOnPositiveButtonClickListener {
                        // Hour and minute of the end are saved and reapplied around withDate, as
                        // with the start.
                        val hourOfDay = output.end.hourOfDay
                        val minuteOfHour = output.end.minuteOfHour
                        val pickedDate = DateTime(it, DateTimeZone.UTC)
                        output.end = output.end
                            .withDate(pickedDate.year, pickedDate.monthOfYear, pickedDate.dayOfMonth)
                            .withHourOfDay(hourOfDay)
                            .withMinuteOfHour(minuteOfHour)
                        updateDateTime()
                    }
                }
                .show(supportFragmentManager, "end_date_picker")
        }

        view_input_event_all_end_time_text_view.isEnabled = isEditable
        view_input_event_all_end_time_text_view.setOnClickListener {
            MaterialTimePicker.Builder()
                .setHour(output.end.hourOfDay)
                .setMinute(output.end.minuteOfHour)
                .build()
                .apply {
                    addOnPositiveButtonClickListener {
                        // Only hour and minute of output.end change here; its date stays the same.
                        output.end = output.end
                            .withHourOfDay(hour)
                            .withMinuteOfHour(minute)
                        updateDateTime()
                    }
                }
                .show(supportFragmentManager, "end_time_picker")
        }
    }

    /**
     * Called after every date, time or all-day change; it rewrites the texts, re-checks validity
     * and refreshes the menu.
     */
    private fun updateDateTime() {
        view_input_event_all_start_date_text_view.text = output.start.toString("EEE, MMM dd, yyyy")
        // hh:mm aa gives a 12-hour clock with a marker, e.g. 02:30 PM.
        view_input_event_all_start_time_text_view.text = output.start.toString("hh:mm aa")
        view_input_event_all_end_date_text_view.text = output.end.toString("EEE, MMM dd, yyyy")
        view_input_event_all_end_time_text_view.text = output.end.toString("hh:mm aa")

        // The two negations cancel out, so the result is isAllDay || start is strictly before end.
        // For example, start 11:00 and end 10:30 is invalid unless all-day is on, and equal start
        // and end is also invalid.
        isInputValid = output.isAllDay || !output.start.isBefore(output.end).not()
        // Rebuilds the menu so the done item's enabled state follows isInputValid.
        invalidateOptionsMenu()

        // Only the start texts turn red when the range is invalid; the end texts keep their
        // colour.
        val textColor = if (isInputValid) {
            ContextCompat.getColor(this, android.R.color.black)
        } else {
            ContextCompat.getColor(this, android.R.color.holo_red_dark)
        }
        view_input_event_all_start_date_text_view.setTextColor(textColor)
        view_input_event_all_start_time_text_view.setTextColor(textColor)
    }

    private fun initTimeZoneView() {
        updateTimeZone()

        // The current zone is passed to the picker, and the chosen zone comes back through
        // onActivityResult.
        view_input_event_time_zone.setOnClickListener {
            val timeZoneIntent = CalendarIntent.TimeZoneIntent(this).withTimeZone(output.timeZone)
            // request code 1: time zone picker
            startActivityForResult(timeZoneIntent, 1)
        }

        // This runs after initAllDayView in initViews, so when the views are bound, this edit-mode
        // rule sets the row's visibility; later all-day toggles change it through
        // updateAllDayView.
        view_input_event_time_zone.isVisible = isEditable
    }

    private fun updateTimeZone() {
        // Shows the java.util.TimeZone display name of output's Joda zone.
        view_input_event_time_zone_text_view.text = output.timeZone.toTimeZone().displayName
    }

    private fun initInviteeView() {
        // Created once; later initViews calls skip to the refresh below.
        if (internalInviteeAdapter == null) {
            internalInviteeAdapter = InviteeAdapter(
                onViewHolderSelected = object : ViewHolderListener<EventInvitee> {
                    override fun onSelected(t: EventInvitee) {
                        // Tapping an invitee opens that contact, using the invitee's value as the
                        // contact id.
                        CalendarClient.getContactApi().openContact(this@EventActivity, t.value)
                    }
                },
                onActionButtonSelected = object : ViewHolderListener<EventInvitee> {
                    override fun onSelected(t: EventInvitee) {
                        // The action button removes the invitee from output only; input keeps it,
                        // so the back-press check sees the change.
                        output.internalInvitees.remove(t)
                        updateInternalInviteeView()
                    }
                }
            )

            view_input_event_invitees_recycler_view.adapter = internalInviteeAdapter
            view_input_event_invitees_recycler_view.layoutManager = LinearLayoutManager(this)
        }

        // Refreshes rows from output's current list and switches the action buttons on or off for
        // the mode.
        internalInviteeAdapter!!.notifyItemsChanged(output.internalInvitees)
        internalInviteeAdapter!!.setEditable(isEditable)
        view_input_event_invitees_add_button.isVisible = isEditable
        // Current invitee ids are passed as selectedContacts; the picker's result replaces the
        // whole list in onActivityResult.
        view_input_event_invitees_add_button.setOnClickListener {
            // request code 4: user picker
            CalendarClient.getContactApi().selectContact(
                context = this,
                selectedContacts = output.internalInvitees.map { it.value }.toCollection(ArrayList()),
                requestCode = 4
            )
        }

        // Shown only for Conference events, and in read-only mode only when at least one invitee
        // exists.
        val showView = output.type == EventType.Conference &&
                (isEditable || output.internalInvitees.size > 0)
        view_input_event_invitees.isVisible = showView
        activity_event_invitees_divider.isVisible = showView
    }

    private fun updateInternalInviteeView() {
        internalInviteeAdapter!!.notifyItemsChanged(output.internalInvitees)
    }

    /**
     * Same structure as the internal invitee list, but bound to output.externalInvitees.
     */
    private fun initExternalInviteeView() {
        if (externalInviteeAdapter == null) {
            externalInviteeAdapter = InviteeAdapter(
                onViewHolderSelected = object : ViewHolderListener<EventInvitee> {
                    // Tapping an external invitee does nothing; only the remove action works.
                    override fun onSelected(t: EventInvitee) {}
                },
                onActionButtonSelected = object : ViewHolderListener<EventInvitee> {
                    override fun onSelected(t: EventInvitee) {
                        output.externalInvitees.remove(t)
                        updateExternalInviteeView()
                    }
                }
            )

            view_input_event_external_invitees_recycler_view.adapter = externalInviteeAdapter
            view_input_event_external_invitees_recycler_view.layoutManager = LinearLayoutManager(this)
        }

        externalInviteeAdapter!!.notifyItemsChanged(output.externalInvitees)
        externalInviteeAdapter!!.setEditable(isEditable)
        view_input_event_external_invitees_add_button.isVisible = isEditable
        // The external picker returns email addresses, which onActivityResult adds after skipping
        // any already listed.
        view_input_event_external_invitees_add_button.setOnClickListener {
            val externalUserIntent = CalendarIntent.ExternalUserIntent(this)
            // request code 2: external user picker
            startActivityForResult(externalUserIntent, 2)
        }

        // Same visibility rule as internal invitees: Conference type, and editing or non-empty.
        val showView = output.type == EventType.Conference &&
                (isEditable || output.externalInvitees.size > 0)
        view_input_event_external_invitees.isVisible = showView
        activity_event_external_invitees_divider.isVisible = showView
    }

    private fun updateExternalInviteeView() {
        externalInviteeAdapter!!.notifyItemsChanged(output.externalInvitees)
    }

    private fun initRoomView() {
        // The field is still bound to output.room even though the section is hidden below.
        view_input_event_room_edit_text.isEnabled = isEditable

        view_input_event_room_edit_text.setText(output.room)
        view_input_event_room_edit_text.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                output.room = s.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // The room section is always hidden
        view_input_event_room.isVisible = false
        activity_event_room_divider.isVisible = false
    }

    private fun initConferenceLinkView() {
        updateConferenceLink()

        // One row, two roles: in edit mode a tap asks the view model for a link built from the
        // title, and in read-only mode a tap copies the existing link.
        view_input_event_conference_link.setOnClickListener {
            if (isEditable) {
                // updateConferenceLink enables this row in edit mode only while no link is set, so
                // a link is requested only when the field is empty.
                EventViewModel()
                    .getConferenceLink(output.title)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess {
                        // The fetched link is stored in output and then shown in the text view.
                        output.conferenceLink = it
                        updateConferenceLink()
                    }
                    .bindUntilEvent(this, ActivityEvent.DESTROY)
                    .doOnSubscribe { manageSingleDisposables(it, null) }
                    .doOnDispose { removeSingleDisposable(null) }
                    .doOnTerminate { removeSingleDisposable(null) }
                    .allowEmpty()
                    .subscribeOn(Schedulers.io())
                    .subscribe({ }, { displayErrorDialog(it) })
            } else {
                // The toast is shown before the clip is written; the clip carries
                // output.conferenceLink labelled url.
                Toast.makeText(
                    this,
                    R.string.calendar_toast_url_copied_to_clipboard,
                    Toast.LENGTH_SHORT
                ).show()
                val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("url", output.conferenceLink)
                clipboard.setPrimaryClip(clip)
            }
        }
        // An empty text is stored as null, so output never holds an empty link.
        view_input_event_conference_link_text_view.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                output.conferenceLink = s?.toString()?.takeIf { it.isNotEmpty() }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // In edit mode the action button clears the link; in read-only mode it copies it by
        // running the row's click handler.
        if (isEditable) {
            view_input_event_conference_link_action_button.setImageResource(R.drawable.ic_input_remove)
            view_input_event_conference_link_action_button.setOnClickListener {
                output.conferenceLink = null
                updateConferenceLink()
            }
        } else {
            view_input_event_conference_link_action_button.setImageResource(R.drawable.ic_input_copy)
            view_input_event_conference_link_action_button.setOnClickListener {
                // callOnClick runs the row's listener directly, so the copy path above is reused.
                view_input_event_conference_link.callOnClick()
            }
        }

        view_input_event_conference_link_join_button.setOnClickListener {
            // Nothing happens when there is no link.
            val conferenceLink = output.conferenceLink ?: return@setOnClickListener
            // host is everything before the last slash. meetingId is the last path segment, cut at
            // the first '#'. meetingId2 is everything after "config.subject=". If that marker is
            // absent or ends the link, meetingId2 is empty, so the title fallback in
            // validateRoomName applies.
            val host = conferenceLink.substringBeforeLast("/")
            // For a link x/y/abc#config.subject=q, host is x/y, meetingId is abc, and meetingId2
            // is q.
            val meetingId = conferenceLink.substring(conferenceLink.lastIndexOf("/") + 1)
                .substringBefore("#")
            // The empty-string default keeps a link without the marker from returning the whole
            // link as meetingId2.
            val meetingId2 = conferenceLink.substringAfter("config.subject=", "")
            // The full link is passed as serverUrl, alongside the pieces taken from it.
            CalendarClient.getVRoomApi().openVRoom(
                context = view_input_event_conference_link_join_button.context,
                serverUrl = conferenceLink,
                host = host,
                meetingId = meetingId,
                meetingId2 = validateRoomName(meetingId2)
            )
        }

        // Shown only for Conference events, and in read-only mode only when a link exists.
        val showView = output.type == EventType.Conference &&
                (isEditable || output.conferenceLink.isNullOrEmpty().not())
        view_input_event_conference_link.isVisible = showView
        activity_event_conference_link_divider.isVisible = showView
    }

    // Falls back to the encoded title, strips surrounding quotes and decodes spaces
    private fun validateRoomName(roomName: String): String {
        // Reads the title straight from the text field and URL-encodes it as UTF-8; URLEncoder
        // turns spaces into +, which is replaced with %20 so one decoding step below handles both
        // sources.
        val encodedTitle = URLEncoder.encode(view_input_event_title_edit_text.text.toString(), StandardCharsets.UTF_8.name())
            .replace("+", "%20")
        // An empty room name falls back to the encoded title, e.g. title Daily Sync becomes
        // Daily%20Sync.
        val validRoomName = if (roomName.isEmpty()) encodedTitle else roomName
        // The length of at least 6 ensures a full %22 at each end; without it, a bare %22 would
        // pass both checks and substring(3, 0) would throw.
        val sanitisedRoomName = if (validRoomName.length >= 6 &&
            validRoomName.startsWith("%22") && validRoomName.endsWith("%22")
        ) {
            // Drops the encoded quote at each end: %22Team%20Sync%22 becomes Team%20Sync, and
            // %22%22 becomes empty.
            validRoomName.substring(3, validRoomName.length - 3)
        } else {
            validRoomName
        }
        // Turns each %20 into a space, e.g. Team%20Sync becomes Team Sync; other percent codes
        // remain encoded.
        return Regex("%20").replace(sanitisedRoomName, " ")
    }

    /**
     * Called after every link change, to keep the text, the row's enabled state and both buttons
     * in step with output.
     */
    private fun updateConferenceLink() {
        view_input_event_conference_link_text_view.text = output.conferenceLink
        // Editing: enabled only while empty, so a tap fetches a new link. Read-only: enabled only
        // when a link exists, so a tap copies it.
        view_input_event_conference_link.isEnabled = if (isEditable) {
            output.conferenceLink.isNullOrEmpty()
        } else {
            output.conferenceLink.isNullOrEmpty().not()
        }

        // Both buttons require a non-empty link and a Conference event; join also requires
        // read-only mode.
        val showView = output.conferenceLink.isNullOrEmpty().not()
                && output.type == EventType.Conference
        view_input_event_conference_link_action_button.isVisible = showView
        view_input_event_conference_link_join_button.isVisible = !isEditable && showView
    }

    private fun initDescriptionView() {
        // TYPE_NULL stops keyboard input in read-only mode while leaving the field enabled, unlike
        // the title and room fields.
        view_input_event_description_edit_text.inputType = if (isEditable) {
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
        } else {
            InputType.TYPE_NULL
        }

        // The watcher keeps output.description current; save also reads the field again before
        // sending.
        view_input_event_description_edit_text.setText(output.description)
        view_input_event_description_edit_text.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                output.description = s.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Hidden in read-only mode when there is no description.
        val showView = isEditable || output.description.isNullOrEmpty().not()
        view_input_event_description.isVisible = showView
        activity_event_description_divider.isVisible = showView
    }

    private fun initColorView() {
        // Shows the current colour's name and swatch before the row's visibility is set.
        updateColor()
        // Colour can be changed only in edit mode, so the row and its divider are hidden
        // otherwise.
        view_input_event_color.isVisible = isEditable
        view_input_event_color_divider.isVisible = isEditable
        view_input_event_color.setOnClickListener {
            // The inflated layout's root is cast straight to RecyclerView and used as the dialog's
            // whole content.
            val rootView = layoutInflater.inflate(R.layout.dialog_recycler_view, null)
            val recyclerView = rootView as RecyclerView
            val dialog = MaterialAlertDialogBuilder(this)
                .setView(recyclerView)
                .show()
            // The window is widened after show(), when the dialog's window exists, so the list
            // fills the screen width.
            dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Only colours offered by the event's type are listed.
            val colors = output.type.allColors
            val adapter = ColorAdapter(colors, object : ViewHolderListener<EventColor> {
                // Picking a colour closes the dialog and updates output and the row; the title
                // chip picks it up on the next initViews.
                override fun onSelected(t: EventColor) {
                    dialog.dismiss()
                    output.color = t
                    updateColor()
                }
            })
            recyclerView.layoutManager = LinearLayoutManager(this)
            recyclerView.adapter = adapter
        }
    }

    private fun updateColor() {
        view_input_event_color_text_view.text = getString(output.color.nameRes)
        view_input_event_color_image_view.backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(this, output.color.colorRes))
    }

    private fun initAttachmentView() {
        // Created once, as with the invitee adapters, because initViews runs on every mode switch.
        if (attachmentAdapter == null) {
            attachmentAdapter = AttachmentAdapter(
                onSelectListener = object : ViewHolderListener<EventAttachment> {
                    override fun onSelected(t: EventAttachment) {
                        // Attachments without a key cannot be opened, so tapping them does
                        // nothing.
                        if (t.key != null) {
                            CalendarClient.getFileApi().openFile(
                                context = this@EventActivity,
                                eventFileManager = supportFragmentManager,
                                fileId = t.key!!,
                                fileName = t.meta["filename"]?.asString.orEmpty()
                            )
                        }
                    }
                },
                onDeleteListener = object : ViewHolderListener<EventAttachment> {
                    // Removes the attachment from output's list only; input's list is separate for
                    // new events.
                    override fun onSelected(t: EventAttachment) {
                        output.attachments.remove(t)
                        updateAttachment()
                    }
                }
            )

            view_input_event_attachments_recycler_view.adapter = attachmentAdapter
            view_input_event_attachments_recycler_view.layoutManager = LinearLayoutManager(this)
        }

        // Refreshes rows and the delete controls for the current mode.
        attachmentAdapter!!.notifyItemsChanged(output.attachments)
        attachmentAdapter!!.setEditable(isEditable)
        view_input_event_attachments_add_button.isVisible = isEditable
        view_input_event_attachments_add_button.setOnClickListener {
            // request code 3: file picker
            startActivityForResult(CalendarIntent.FilePickerIntent, 3)
        }

        // Shown while editing, or in read-only mode when at least one attachment exists.
        val showView = isEditable || output.attachments.size > 0
        view_input_event_attachments.isVisible = showView
        activity_event_attachments_divider.isVisible = showView
    }

    private fun updateAttachment() {
        attachmentAdapter!!.notifyItemsChanged(output.attachments)
    }

    private fun initResponsesView() {
        // Highlights the user's current response and loads their note before the buttons are
        // wired.
        updateResponsesView()

        // Only invitees of a Conference event see response controls; the inviter never does.
        val showView = output.type == EventType.Conference && !isInviter
        activity_event_responses_divider.isVisible = showView
        activity_event_responses.isVisible = showView
        // Each button sends its response at once, with the note as currently typed.
        view_input_event_response_accept.setOnClickListener { respond(EventResponse.Accept) }
        view_input_event_response_maybe.setOnClickListener { respond(EventResponse.Maybe) }
        view_input_event_response_decline.setOnClickListener { respond(EventResponse.Decline) }
        view_input_event_response_note.setOnClickListener { toggleNote() }
        // Enter in the note field resends the user's existing response together with the new note.
        view_input_event_response_note_edit_text.setOnKeyListener { _: View, keyCode: Int, event: KeyEvent ->
            when {
                // Only key-up is acted on, so one press sends one request; true consumes the event
                // and keeps a newline out of the note.
                keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP -> {
                    // Finds the current user among internal invitees; if they are absent or have
                    // no response yet, nothing is sent.
                    output.internalInvitees.find { it.value == CalendarClient.getContactApi().getId() }
                        ?.response
                        ?.also { response ->
                            val finalResponse = when (response) {
                                // NoResponse is mapped to null, so a note cannot be sent before
                                // the user has picked a response.
                                EventResponse.NoResponse -> null
                                else -> response
                            }
                            finalResponse?.also {
                                EventViewModel()
                                    .respond(
                                        eventId = output.id!!,
                                        eventRecurringId = output.eventId!!,
                                        userId = CalendarClient.getContactApi().getId(),
                                        response = it,
                                        note = view_input_event_response_note_edit_text.text.toString()
                                    )
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .subscribe({ }, { displayErrorDialog(it) })
                            }
                        }
                    // Runs on every Enter key-up, even when nothing was sent.
                    clearFocusAndHideKeyboard()
                    true
                }
                else -> false
            }
        }
    }

    /**
     * Needs output.id and output.eventId to be non-null, since !! throws otherwise; the response
     * controls are shown only to invitees of Conference events.
     */
    private fun respond(response: EventResponse) {
        // The keyboard is dismissed before the request, so the typed note is already final when it
        // is read below.
        clearFocusAndHideKeyboard()

        EventViewModel()
            .respond(
                eventId = output.id!!,
                eventRecurringId = output.eventId!!,
                userId = CalendarClient.getContactApi().getId(),
                response = response,
                note = view_input_event_response_note_edit_text.text.toString()
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ }, { displayErrorDialog(it) })
    }

    /**
     * Shows or hides the note field and animates the response section's height, while rotating the
     * note button to match.
     */
    private fun toggleNote() {
        val isExpanding = !view_input_event_response_note_edit_text.isVisible
        view_input_event_response_note_edit_text.isVisible = isExpanding
        // Measuring with UNSPECIFIED after the visibility change gives the section's new natural
        // height, which becomes the animation's end value.
        activity_event_responses.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // Animates from the current laid-out height to the measured one, e.g. 120 to 200 px when
        // expanding.
        val radiusAnimator = ValueAnimator.ofInt(activity_event_responses.height, activity_event_responses.measuredHeight).apply {
            interpolator = AccelerateDecelerateInterpolator()
            duration = 200
            addUpdateListener {
                activity_event_responses.layoutParams.apply {
                    // Writes a fixed height into the layout params on every frame; requestLayout
                    // applies it.
                    height = it.animatedValue as Int
                }
                activity_event_responses.requestLayout()
            }
        }
        // Expanding turns the button 0 to 180 degrees and collapsing turns it 180 to 360, so it
        // ends where it started after each pair.
        val rotateAnimator = if (isExpanding) {
            ObjectAnimator.ofFloat(view_input_event_response_note, View.ROTATION, 0f, 180f)
        } else {
            ObjectAnimator.ofFloat(view_input_event_response_note, View.ROTATION, 180f, 360f)
        }.apply {
            target = view_input_event_response_note
            interpolator = AccelerateDecelerateInterpolator()
            duration = 200
        }
        // Height and rotation run together over the same 200 ms.
        AnimatorSet().apply {
            playTogether(radiusAnimator, rotateAnimator)
            start()
        }
    }

    /**
     * Clears focus from the note field and hides the keyboard using that field's window token.
     */
    private fun clearFocusAndHideKeyboard() {
        view_input_event_response_note_edit_text.clearFocus()
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view_input_event_response_note_edit_text.windowToken, 0)
    }

    /**
     * Tints the selected-response shape with the colour from the colour API; null if the drawable
     * cannot be loaded.
     */
    private fun getSelectedItemBackground(): Drawable? {
        val drawable = ContextCompat.getDrawable(this, R.drawable.shape_event_response_selected)
        drawable?.also {
            DrawableCompat.setTint(it, CalendarClient.getColorApi().getColor())
        }
        return drawable
    }

    private fun getSelectableItemBackground(): Drawable? {
        val index = TypedValue()
        // Resolves the theme's selectableItemBackground attribute to a resource id, then loads
        // that drawable.
        theme.resolveAttribute(android.R.attr.selectableItemBackground, index, true)
        return ContextCompat.getDrawable(this, index.resourceId)
    }

    /**
     * Marks the button matching the user's response with the tint colour and selected shape, and
     * resets the other two to black with the ripple background.
     */
    private fun updateResponsesView() {
        val invitee = output.internalInvitees.find { it.value == CalendarClient.getContactApi().getId() }
        // If the current user is not an invitee, the button styles are left as they were.
        if (invitee != null) {
            val color = CalendarClient.getColorApi().getColor()
            view_input_event_response_accept.setTextColor(
                if (invitee.response == EventResponse.Accept) color else ContextCompat.getColor(this, android.R.color.black)
            )
            view_input_event_response_accept.background =
                if (invitee.response == EventResponse.Accept) getSelectedItemBackground() else getSelectableItemBackground()
            view_input_event_response_maybe.setTextColor(
                if (invitee.response == EventResponse.Maybe) color else ContextCompat.getColor(this, android.R.color.black)
            )
            view_input_event_response_maybe.background =
                if (invitee.response == EventResponse.Maybe) getSelectedItemBackground() else getSelectableItemBackground()
            view_input_event_response_decline.setTextColor(
                if (invitee.response == EventResponse.Decline) color else ContextCompat.getColor(this, android.R.color.black)
            )
            view_input_event_response_decline.background =
                if (invitee.response == EventResponse.Decline) getSelectedItemBackground() else getSelectableItemBackground()
        }

        // A missing invitee or note clears the field.
        view_input_event_response_note_edit_text.setText(invitee?.note)
        // Puts the cursor after the note, or at 0 when there is none.
        view_input_event_response_note_edit_text.setSelection(invitee?.note?.length ?: 0)
    }

    /**
     * Loads the inviter's display name asynchronously and fills the invited-by text when it
     * arrives.
     */
    private fun initInviter() {
        CalendarClient.getContactApi().getContactInfo(this, output.inviter)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                view_input_event_inviter_text_view.text = getString(R.string.calendar_event_input_invited_by, it.displayName)
            }
            .subscribeOn(Schedulers.io())
            .subscribe({ }, { logError(it) })

        // The inviter row is shown only in read-only mode for Conference events.
        val showView = output.type == EventType.Conference && !isEditable
        view_input_event_inviter.isVisible = showView
        // Tapping the row opens the inviter's contact.
        view_input_event_inviter.setOnClickListener {
            CalendarClient.getContactApi().openContact(this, output.inviter)
        }
        activity_event_inviter_divider.isVisible = showView
    }

    /**
     * Runs on every invalidateOptionsMenu, so the items here follow the latest isEditable,
     * isInviter and isInputValid.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_event, menu)
        // Edit and delete appear only for the inviter, and only in read-only mode.
        menu?.findItem(R.id.menu_event_edit_item)?.isVisible = isInviter && !isEditable
        menu?.findItem(R.id.menu_event_delete_item)?.isVisible = isInviter && !isEditable
        // Done appears only while editing, and is disabled while the date range is invalid.
        menu?.findItem(R.id.menu_event_done_item)?.apply {
            isVisible = isEditable
            isEnabled = isInputValid
        }
        // Refreshes the navigation icon, which switches between back and cancel with the mode.
        updateToolbar()
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any other item, including the toolbar's navigation icon, goes through onBackPressed.
        when (item.itemId) {
            R.id.menu_event_edit_item -> {
                // Switches to edit mode over the same output, with no reload.
                initViews(true)
            }
            // Delete needs an id; without one the item does nothing.
            R.id.menu_event_delete_item -> {
                val id = output.id ?: return true

                MaterialAlertDialogBuilder(this)
                    .setMessage(R.string.calendar_dialog_message_delete_event)
                    .setPositiveButton(android.R.string.ok) { _, _ ->
                        EventViewModel()
                            .delete(id, output.eventId)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe({ }, { displayErrorToast(it) })
                        // The screen closes right after subscribing, without waiting for the
                        // delete to finish.
                        finish()
                    }
                    .setNegativeButton(android.R.string.cancel, null)
                    .show()
            }
            // Update when output has an id, create otherwise; both branches first copy the title
            // and description text fields into output.
            R.id.menu_event_done_item -> {
                val eventViewModel = EventViewModel()
                val completable = if (output.id != null) {
                    output.title = view_input_event_title_edit_text.text.toString()
                    output.description = view_input_event_description_edit_text.text.toString()
                    eventViewModel.update(output)
                } else {
                    output.title = view_input_event_title_edit_text.text.toString()
                    output.description = view_input_event_description_edit_text.text.toString()
                    eventViewModel.create(output)
                }
                completable
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe({ }, { displayErrorToast(it) })
                // Finishes without waiting for the save, so any error appears only as a toast.
                finish()
            }
            else -> onBackPressed()
        }
        return true
    }

    /**
     * Results are applied only when data is present and the result is OK; cancelled pickers leave
     * output unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (data != null && resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // time zone picker
                1 -> {
                    val timeZoneId = data.getStringExtra("EXTRA_TIME_ZONE")
                    // Converts the returned zone id into a Joda zone for output.
                    val timeZone = DateTimeZone.forID(timeZoneId)
                    output.timeZone = timeZone
                    updateTimeZone()
                }
                // user picker
                4 -> {
                    // The returned ids replace the internal invitee list entirely, as new Internal
                    // invitees.
                    data.getStringArrayExtra("USER_PICKER_EXTRA_USER_ID")?.also { userIds ->
                        val internalInvitees = userIds.map { EventInvitee(type = EventInviteeType.Internal, value = it) }
                        output.internalInvitees.clear()
                        output.internalInvitees.addAll(internalInvitees)
                        updateInternalInviteeView()
                    }
                }
                // external user picker
                2 -> {
                    // Each returned address is checked only against invitees already in the list,
                    // so re-picking an existing address does not add it twice.
                    data.getStringArrayExtra("EXTRA_EMAIL_ADDRESS")?.also { emails ->
                        val externalInvitees = emails
                            .filter {
                                for (invitee in output.externalInvitees) {
                                    if (invitee.value == it) {
                                        return@filter false
                                    }
                                }
                                return@filter true
                            }
                            .map { EventInvitee(type = EventInviteeType.External, value = it) }
                        output.externalInvitees.addAll(externalInvitees)
                        updateExternalInviteeView()
                    }
                }
                // file picker
                3 -> {
                    // The upload can emit several times; an attachment with an id already in the
                    // list replaces that entry, and any other id is appended.
                    data.data?.also { uri ->
                        EventViewModel()
                            .uploadFile(uri)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext { attachment ->
                                val index = output.attachments.indexOfFirst { it.id == attachment.id }
                                if (index == -1) {
                                    output.attachments.add(attachment)
                                } else {
                                    output.attachments[index] = attachment
                                }
                                updateAttachment()
                            }
                            .bindUntilEvent(this, ActivityEvent.DESTROY)
                            .doOnSubscribe { manageFlowableSubscriptions(it, null) }
                            .doOnCancel { removeFlowableSubscription(null) }
                            .doOnTerminate { removeFlowableSubscription(null) }
                            .subscribeOn(Schedulers.io())
                            .subscribe({ }, { displayErrorDialog(it) })
                    }
                }
            }
        }
    }

    /**
     * Only an inviter in edit mode with both inputs set can have unsaved changes, and that is the
     * only case that asks before leaving; every other case just finishes.
     */
    override fun onBackPressed() {
        if (isInviter && isEditable && ::input.isInitialized && ::output.isInitialized) {
            // A new event has no id: unchanged means it closes at once; changed asks before
            // discarding.
            if (output.id == null) {
                if (input == output) {
                    finish()
                } else {
                    // The positive button does nothing, so the user stays in the editor; only the
                    // negative button finishes.
                    MaterialAlertDialogBuilder(this)
                        .setMessage(R.string.calendar_dialog_message_discard_event)
                        .setPositiveButton(R.string.calendar_dialog_positive_button, null)
                        .setNegativeButton(R.string.calendar_dialog_negative_button) { _, _ -> finish() }
                        .show()
                }
            } else {
                // An existing event returns to read-only mode instead of closing, with output
                // reset from input.
                if (input == output) {
                    output = input.copyInput()
                    initViews(false)
                } else {
                    // The negative button discards edits by recopying input and rebinding the
                    // views read-only.
                    MaterialAlertDialogBuilder(this)
                        .setMessage(R.string.calendar_dialog_message_discard_changes)
                        .setPositiveButton(R.string.calendar_dialog_positive_button, null)
                        .setNegativeButton(R.string.calendar_dialog_negative_button) { _, _ ->
                            output = input.copyInput()
                            initViews(false)
                        }
                        .show()
                }
            }
        } else {
            finish()
        }
    }

    /**
     * Shows the throwable's message in a long toast.
     */
    private fun displayErrorToast(t: Throwable) {
        Toast.makeText(this, t.message, Toast.LENGTH_LONG).show()
    }

    /**
     * Error dialog with nothing to run on dismiss.
     */
    private fun displayErrorDialog(t: Throwable) {
        displayErrorDialog(t, null)
    }

    /**
     * The dismiss listener, when given, runs however the dialog is closed, OK button included.
     */
    private fun displayErrorDialog(t: Throwable, onDismiss: DialogInterface.OnDismissListener?) {
        MaterialAlertDialogBuilder(this)
            .setMessage(t.message)
            .setPositiveButton(android.R.string.ok, null)
            .setOnDismissListener(onDismiss)
            .show()
    }

    private fun logError(t: Throwable) {}
}
