/*
 * Lets the user build a repeating schedule: a repeat type from a spinner, an interval count,
 * weekdays for weekly repeats, and start and end date-times that are each either "now" or a chosen
 * value. onCreate wires all views first, then setupSchedule reads a JSON schedule from the
 * launching intent with Gson and applies it to the fields and controls. startTime, endTime,
 * repeatType, repeatEvery and dayListItem are shared state that listeners and picker dialogs
 * change, and most changes rerun validateSaveStatus to enable or grey out the confirm button. On
 * confirm, wrapData writes that state back into the model, serialises it to JSON and returns it
 * with RESULT_OK.
 */
package com.syvavia.workflow.presentation.activity

import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.format.DateUtils
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.databinding.ObservableField
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.workflow.R
import com.syvavia.workflow.extendsions.model.entity.schedule.WorkflowScheduleModel
import com.syvavia.workflow.extendsions.model.entity.schedule.WorkflowScheduleRepeatMeta
import com.syvavia.workflow.extendsions.model.entity.schedule.WorkflowScheduleRepeatOption
import com.syvavia.workflow.internal.InternalWorkflowApp
import com.syvavia.workflow.model.WorkflowDaysListItem
import com.syvavia.workflow.model.WorkflowRepeatOptionType
import com.syvavia.workflow.presentation.activity.Intent.WorkflowCustomRepetitionIntent
import com.syvavia.workflow.presentation.adapters.WorkflowDaysListAdapter
import com.syvavia.workflow.presentation.customview.WorkflowToolbar
import com.syvavia.workflow.presentation.util.Dialogs
import com.syvavia.workflow.presentation.util.ViewVisibilitys
import com.syvavia.workflow.presentation.util.WorkflowDayUtils
import com.syvavia.workflow.presentation.util.WorkflowDaysItemDecoration
import com.syvavia.workflow.util.Colors
import com.google.common.base.Objects
import com.google.gson.Gson
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import java.util.Calendar
import java.util.Locale
import org.joda.time.DateTime

/**
 * Holds the edited schedule only in fields and views; nothing is returned unless the confirm
 * button is pressed.
 */
class WorkflowCustomRepetitionActivity : WorkflowActivity() {
  private var spinnerArrayAdapter: ArrayAdapter<WorkflowRepeatOptionType>? = null
  /**
   * Filled lazily by getRepeatOptions in enum order; spinner positions and findOptionType index
   * into it, so it must be filled before either runs.
   */
  private var repeatOptions: List<WorkflowRepeatOptionType> = mutableListOf()
  /**
   * Replaced in setupDaysRecyclerView by the same list passed to the adapter, so selection flags
   * changed here are the ones the rows show and getSelectedDays reads.
   */
  private var dayListItem: List<WorkflowDaysListItem> = mutableListOf()
  private var adapter: WorkflowDaysListAdapter? = null
  /**
   * Null until setupSchedule; afterwards it is either the parsed model or a fresh empty one.
   */
  private var workflowScheduleModel:WorkflowScheduleModel? = null

  private var repeatType: WorkflowRepeatOptionType = WorkflowRepeatOptionType.DAILY
  private var startTime = DateTime.now()
  /**
   * Tomorrow at 09:00. For example, opened Monday at 15:30, it becomes Tuesday 09:00, keeping the
   * current seconds and millis.
   */
  private var endTime = endTimeDefault()
  /**
   * Must stay above zero for the confirm button to be enabled.
   */
  private var repeatEvery = 1

  /**
   * initView must run before setupSchedule: setExistingData relies on dayListItem, the adapter and
   * repeatOptions already existing. The "now" radios are checked first so that loaded data can
   * override them.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_workflow_schedule_custom_repetition)
    setupToolbar()
    initView()
    setupSchedule()
  }

  private fun setupToolbar() {
    setSupportActionBar(findViewById<WorkflowToolbar>(R.id.workflow_toolbar))
    supportActionBar?.title = getString(R.string.workflow_schedule_workflow_title)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
  }

  private fun initView() {
    setupRepeatSpinner()
    setupDaysRecyclerView()
    setOnClick()
    setOnTextChange()
    selectDefaultOptions()
  }

  private fun setupSchedule() {
    // An empty string means there is nothing to edit, so a new model is used instead.
    val workflowScheduleModelString = WorkflowCustomRepetitionIntent.getDataJsonString(intent)
    if (workflowScheduleModelString.isNotEmpty()){
      workflowScheduleModel = Gson().fromJson(workflowScheduleModelString, WorkflowScheduleModel::class.java)
    }

    workflowScheduleModel?.let {
      setExistingData()
    }?: run {
      workflowScheduleModel = WorkflowScheduleModel()
    }
    // presentStartTime may move endTime forward before presentEndTime shows it.
    presentStartTime()
    presentEndTime()
    setTextToWorkflowScheduleEditText()
  }

  private fun setExistingData(){
    // Stored times are ISO strings, as written by wrapData through DateTime.toString, and Joda
    // parses them back here.
    startTime = if (workflowScheduleModel?.startedAt.isNullOrEmpty()) DateTime.now() else
      DateTime(workflowScheduleModel?.startedAt)

    endTime = if (workflowScheduleModel?.endedAt.isNullOrEmpty()) endTimeDefault() else
      DateTime(workflowScheduleModel?.endedAt)

    repeatType = WorkflowRepeatOptionType.fromString(workflowScheduleModel?.repeat?.type)
    // A missing meta gives 0, which keeps the confirm button disabled until the user types a
    // number.
    repeatEvery = workflowScheduleModel?.repeat?.meta?.repeatEvery ?: 0

    // Weekday matching compares stored strings with each item's text, so only exact matches are
    // selected.
    if (repeatType ==  WorkflowRepeatOptionType.WEEKLY){
      workflowScheduleModel?.repeat?.meta?.daysOfWeek?.forEach { day ->
        dayListItem.forEach {
          if (Objects.equal(it.text, day)){
            it.isSelected = ObservableField(true)
          }
        }
      }
      findViewById<View>(R.id.workflow_schedule_custom_repetition_repeats_on_container).visibility = View.VISIBLE
      // The flag objects are replaced rather than set, so the rows are redrawn explicitly to show
      // the selection.
      adapter?.notifyDataSetChanged()
    }
    setTextToWorkflowScheduleEditText()
    // Selecting the position fires onItemSelected, which sets repeatType again and the weekday
    // container visibility; an unknown type falls back to position 0.
    findViewById<Spinner>(R.id.workflow_schedule_custom_repetition_repeat_spinner).setSelection(findOptionType(repeatType))
    // Checking "starts on" makes its listener uncheck "starts now", so a loaded schedule always
    // shows its stored start.
    findViewById<RadioButton>(R.id.workflow_schedule_custom_repetition_starts_on_radio).isChecked = true
    validateSaveStatus()
    // "ends on" is checked only when an end was stored; otherwise "ends now" stays checked from
    // selectDefaultOptions.
    findViewById<RadioButton>(R.id.workflow_schedule_custom_repetition_ends_on_radio).isChecked =
        !workflowScheduleModel?.endedAt.isNullOrEmpty()
    validateSaveStatus()
  }

  /**
   * setText fires onTextChanged, which parses repeatEvery back and revalidates. The cursor is
   * placed after the last digit.
   */
  private fun setTextToWorkflowScheduleEditText(){
    findViewById<AppCompatEditText>(R.id.workflow_schedule_custom_repetition_repeat_edittext)?.let {
      val repeatValue = repeatEvery.toString()
      it.setText(repeatValue)
      it.setSelection(repeatValue.length)
    }
  }
  private fun selectDefaultOptions(){
    findViewById<RadioButton>(R.id.workflow_schedule_custom_repetition_starts_now_radio).isChecked = true
    findViewById<RadioButton>(R.id.workflow_schedule_custom_repetition_ends_now_radio).isChecked = true
  }

  /**
   * The adapter is built from getRepeatOptions, which fills repeatOptions, so spinner positions
   * map one-to-one onto enum order.
   */
  private fun setupRepeatSpinner() {
    spinnerArrayAdapter = ArrayAdapter<WorkflowRepeatOptionType>(this,
        R.layout.spinner_item_workflow_custom_repetition, getRepeatOptions())
    spinnerArrayAdapter?.setDropDownViewResource(R.layout.spinner_item_dropdown)
    findViewById<Spinner>(R.id.workflow_schedule_custom_repetition_repeat_spinner).adapter = spinnerArrayAdapter

    findViewById<Spinner>(R.id.workflow_schedule_custom_repetition_repeat_spinner).onItemSelectedListener = object:
        AdapterView.OnItemSelectedListener {
      override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The weekday picker is shown only for weekly repeats; its selections are kept while
        // hidden but ignored on save.
        val visible = repeatOptions[position] == WorkflowRepeatOptionType.WEEKLY
        findViewById<View>(R.id.workflow_schedule_custom_repetition_repeats_on_container).visibility =
            ViewVisibilitys.fromBoolean(visible)
        repeatType = repeatOptions[position]
        validateSaveStatus()
      }
      override fun onNothingSelected(parent: AdapterView<*>?) {
        // do nothing
      }
    }
  }

  /**
   * Days are laid out in one horizontal row.
   */
  private fun setupDaysRecyclerView() {
    val context  = this
    val daysLayoutManager = LinearLayoutManager(context)
    daysLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
    findViewById<RecyclerView>(R.id.view_workflow_schedule_custom_repetition_repeats_on_recyclerview)
        .layoutManager = daysLayoutManager
    findViewById<RecyclerView>(R.id.view_workflow_schedule_custom_repetition_repeats_on_recyclerview)
        .addItemDecoration(WorkflowDaysItemDecoration(context))
    adapter = WorkflowDaysListAdapter(object:  WorkflowDaysListAdapter.OnItemListener {
      override fun onItemClick(position: Int, item: WorkflowDaysListItem) {
        // A null flag is left unchanged; otherwise it toggles, and the button state is rechecked
        // right after.
        item.isSelected.get()?.let {
          item.isSelected.set(!it)
        }
        validateSaveStatus()
      }
    })
    dayListItem = WorkflowDayUtils.getWorkDayItems()
    adapter?.setData(dayListItem)
    findViewById<RecyclerView>(R.id.view_workflow_schedule_custom_repetition_repeats_on_recyclerview)
        .adapter = adapter
  }

  /**
   * Each "on"/"now" pair is kept mutually exclusive by listeners. Checking one unchecks the other,
   * whose listener then sets the first to true, which it already is, so the loop stops.
   */
  private fun setOnClick(){
    findViewById<LinearLayout>(R.id.workflow_schedule_custom_repetition_starts_on_date_container).setOnClickListener {
      presentDateDialog(startTime, true)
    }
    findViewById<LinearLayout>(R.id.workflow_schedule_custom_repetition_ends_on_date_container).setOnClickListener {
      presentDateDialog(endTime, false)
    }
    findViewById<LinearLayout>(R.id.workflow_schedule_custom_repetition_starts_on_time_container).setOnClickListener{
      presentTimeDialog(startTime, true)
    }
    findViewById<LinearLayout>(R.id.workflow_schedule_custom_repetition_ends_on_time_container).setOnClickListener {
      presentTimeDialog(endTime, false)
    }
    findViewById<RadioButton>(R.id.workflow_schedule_custom_repetition_starts_on_radio).setOnCheckedChangeListener { _, isChecked ->
      findViewById<RadioButton>(R.id.workflow_schedule_custom_repetition_starts_now_radio).isChecked = !isChecked
      validateSaveStatus()
    }
    findViewById<RadioButton>(R.id.workflow_schedule_custom_repetition_ends_on_radio).setOnCheckedChangeListener { _, isChecked ->
      findViewById<RadioButton>(R.id.workflow_schedule_custom_repetition_ends_now_radio).isChecked = !isChecked
      validateSaveStatus()
    }
    findViewById<RadioButton>(R.id.workflow_schedule_custom_repetition_starts_now_radio).setOnCheckedChangeListener { _, isChecked ->
      findViewById<RadioButton>(R.id.workflow_schedule_custom_repetition_starts_on_radio).isChecked = !isChecked
      validateSaveStatus()
    }
    findViewById<RadioButton>(R.id.workflow_schedule_custom_repetition_ends_now_radio).setOnCheckedChangeListener { _, isChecked ->
      findViewById<RadioButton>(R.id.workflow_schedule_custom_repetition_ends_on_radio).isChecked = !isChecked
      validateSaveStatus()
    }
    findViewById<RelativeLayout>(R.id.workflow_custom_repetition_confirm_button).setOnClickListener {
      wrapData()
    }
  }

  /**
   * The radio buttons, not the stored times, decide what is saved. "Ends now" saves a null
   * endedAt. "Starts now" saves the time of confirmation, not the time the screen opened.
   */
  private fun wrapData(){
    if (findViewById<RadioButton>(R.id.workflow_schedule_custom_repetition_ends_now_radio).isChecked){
      workflowScheduleModel?.endedAt = null
    }else{
      workflowScheduleModel?.endedAt = endTime.toString()
    }
    if (findViewById<RadioButton>(R.id.workflow_schedule_custom_repetition_starts_now_radio).isChecked){
      workflowScheduleModel?.startedAt = DateTime.now().toString()
    }else{
      workflowScheduleModel?.startedAt = startTime.toString()
    }
    // An existing repeat object is reused so its other fields survive; only type and meta are
    // overwritten.
    if(workflowScheduleModel?.repeat == null){
      workflowScheduleModel?.repeat = WorkflowScheduleRepeatOption()
    }

    workflowScheduleModel?.repeat?.type = repeatType.apiKey
    // meta is always rebuilt, so daysOfWeek from a loaded model is dropped when the type is no
    // longer weekly.
    val meta = WorkflowScheduleRepeatMeta()
    meta.repeatEvery = repeatEvery
    if (repeatType == WorkflowRepeatOptionType.WEEKLY){
      meta.daysOfWeek = getSelectedDays()
    }
    workflowScheduleModel?.repeat?.meta = meta
    // The device's default zone ID is stored alongside the offset-bearing ISO times.
    workflowScheduleModel?.timeZone = Calendar.getInstance().timeZone.id

    val intent = Intent()
    WorkflowCustomRepetitionIntent.putJsonStringExtra(intent,
        Gson().toJson(workflowScheduleModel))
    setResult(Activity.RESULT_OK, intent)
    finish()
  }

  private fun setOnTextChange(){
    findViewById<AppCompatEditText>(R.id.workflow_schedule_custom_repetition_repeat_edittext).addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable?) {
        //do-nothing
      }
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        //do-nothing
      }
      // Empty text leaves repeatEvery at its previous value. For example, clearing "3" keeps 3, so
      // the button can stay enabled while the field is blank.
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        s?.let{
          if(s.isNotEmpty()) {
            repeatEvery = s.toString().toInt()
          }
        }
        validateSaveStatus()
      }
    })
  }

  /**
   * Formats both date and time through the app-wide formatter. It also keeps the end after the
   * start: with a start of 10 Mar 14:00 and an end of 9 Mar 09:00, the end becomes 11 Mar 14:00.
   */
  private fun presentStartTime() {
    findViewById<TextView>(R.id.workflow_schedule_custom_repetition_starts_on_date_textview).text = InternalWorkflowApp.getEssentialFunctions()
        .dateFormatter.formatDate(startTime.toString())
    findViewById<TextView>(R.id.workflow_schedule_custom_repetition_starts_on_time_textview).text = InternalWorkflowApp.getEssentialFunctions()
        .dateFormatter.formatTime(startTime.toString())
    if (endTime.millis < startTime.millis) {
      endTime = startTime.plusDays(1)
      presentEndTime()
    }
  }

  private fun presentEndTime() {
    findViewById<TextView>(R.id.workflow_schedule_custom_repetition_ends_on_date_textview).text = InternalWorkflowApp.getEssentialFunctions()
        .dateFormatter.formatDate(endTime.toString())
    findViewById<TextView>(R.id.workflow_schedule_custom_repetition_ends_on_time_textview).text = InternalWorkflowApp.getEssentialFunctions()
        .dateFormatter.formatTime(endTime.toString())
  }

  /**
   * The earliest pickable start date is today; the earliest end date is the day after startTime.
   * The chosen date keeps the time of day from dateTime.
   */
  private fun presentDateDialog(actualDateTime: DateTime?, isStartTime: Boolean) {
    val minDate : Calendar  = if (isStartTime) Calendar.getInstance() else startTime.plusDays(1).toCalendar(Locale.getDefault())
    val dateTime = actualDateTime ?: startTime.plusDays(1)
    // The picker's month is zero-based, hence the +1 below.
    Dialogs.showDateDialog(supportFragmentManager, DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
      val selectedDate = dateTime.withYear(year)
          .withMonthOfYear(month + 1)
          .withDayOfMonth(dayOfMonth)
      if (isStartTime) {
        // A start date now in the past, such as today with an earlier time, is replaced by the
        // current moment.
        startTime = if (selectedDate.isBeforeNow) {
          DateTime.now()
        } else {
          selectedDate
        }
        presentStartTime()
        // Checking "on" here lets its listener uncheck "now", so a picked date counts on save.
        findViewById<RadioButton>(R.id.workflow_schedule_custom_repetition_starts_on_radio).isChecked = true
      } else {
        // The end date is not re-checked against startTime here; only the picker's minimum date
        // limits it.
        endTime = selectedDate
        presentEndTime()
        findViewById<RadioButton>(R.id.workflow_schedule_custom_repetition_ends_on_radio).isChecked = true
      }
    }, minDate)
  }

  /**
   * For today the picker starts from the current time; for other days it starts at midnight. Only
   * hour and minute are then replaced, so the date is kept.
   */
  private fun presentTimeDialog(actualDateTime: DateTime?, isStartTime: Boolean) {
    val dateTime = (actualDateTime ?: startTime.plusDays(1)).run {
      if (DateUtils.isToday(millis)) {
        DateTime.now()
      } else {
        withTimeAtStartOfDay()
      }
    }
    Dialogs.showTimeDialog(supportFragmentManager, TimePickerDialog.OnTimeSetListener { _, hourOfDay, minute, _ ->
      val selectedTime = dateTime.withHourOfDay(hourOfDay).withMinuteOfHour(minute)
      if (isStartTime) {
        // A start time earlier than now is accepted here, unlike in the date dialog;
        // presentStartTime only pushes the end forward if needed.
        startTime = selectedTime
        presentStartTime()
        findViewById<RadioButton>(R.id.workflow_schedule_custom_repetition_starts_on_radio).isChecked = true
      } else {
        endTime = selectedTime
        presentEndTime()
        findViewById<RadioButton>(R.id.workflow_schedule_custom_repetition_ends_on_radio).isChecked = true
      }
    }, dateTime.toGregorianCalendar(), null, 1, 15)
  }

  /**
   * Weekly repeats need at least one selected day and an interval above zero; other types need
   * only the interval. For example, weekly with 2 and no days selected stays disabled.
   */
  private fun validateSaveStatus() {
    val isWeekly = repeatType == WorkflowRepeatOptionType.WEEKLY
    val hasDaysSelected = getSelectedDays().isNotEmpty()
    val hasNumberEntry = repeatEvery > 0
    val color = Colors.action(this)
    val colorDisable = resources.getColor(R.color.divider_color)
    var enable = false
    if (isWeekly) {
      enable = hasDaysSelected && hasNumberEntry
    } else {
      enable = hasNumberEntry
    }
    findViewById<RelativeLayout>(R.id.workflow_custom_repetition_confirm_button).isEnabled = enable
    // The background is tinted with the action color or the divider color so the disabled state is
    // visible.
    findViewById<RelativeLayout>(R.id.workflow_custom_repetition_confirm_button).background.setColorFilter(if (enable) color
        else colorDisable, PorterDuff.Mode.SRC_ATOP)
  }

  /**
   * Returns the text of each selected day in list order; items with a null flag count as
   * unselected.
   */
  private fun getSelectedDays(): Array<String> {
    val selectedList = mutableListOf<String>()
    dayListItem.forEach {
      if (it.isSelected.get() == true) {
        selectedList.add(it.text)
      }
    }
    return selectedList.toTypedArray()
  }

  /**
   * Fills the list only once, so later calls return the same instance the spinner was built from.
   */
  private fun getRepeatOptions() : List<WorkflowRepeatOptionType> {
    if (repeatOptions.isEmpty()) {
      repeatOptions = WorkflowRepeatOptionType.values().toMutableList()
    }
    return repeatOptions
  }

  /**
   * Linear search by position in repeatOptions; returns 0, the first option, when the type is not
   * found.
   */
  private fun findOptionType(optionType: WorkflowRepeatOptionType) : Int{
    for (i in 0 until repeatOptions.size) {
      if(repeatOptions[i] == optionType){
        return i
      }
    }
    return 0
  }

  private fun endTimeDefault() = DateTime.now().withHourOfDay(9).withMinuteOfHour(0).plusDays(1)

  /**
   * The up arrow behaves like back, so no result is set and the caller gets RESULT_CANCELED.
   */
  override fun onSupportNavigateUp(): Boolean {
    onBackPressed()
    return true
  }
}
