/*
 * Shows the daily log form. On creation it loads the daily log template through the Room-backed
 * repository on the io scheduler and renders the template's fields into WorkflowFormViews. Submit
 * checks required fields, sends the values dated today, and closes with RESULT_OK on success. The
 * loaded template is shared state: submit does nothing until showTemplate has stored it. All
 * subscriptions go into one CompositeDisposable that is disposed in onDestroy.
 */
package com.syvavia.workflow.presentation.activity

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import com.syvavia.workflow.R
import com.syvavia.workflow.extendsions.model.entity.template.TemplateModel
import com.syvavia.workflow.extendsions.model.request.GetDailyLogTemplateRequest
import com.syvavia.workflow.extendsions.model.request.SubmitDailyLogRequest
import com.syvavia.workflow.extendsions.rx.BaseErrorConsumer
import com.syvavia.workflow.internal.InternalWorkflowApp
import com.syvavia.workflow.model.dailylog.impl.DailyLogRoomModule
import com.syvavia.workflow.presentation.customview.WorkflowToolbar
import com.syvavia.workflow.presentation.util.WorkflowFormViews

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import org.joda.time.LocalDate

/**
 * The daily log form: the fields of the daily log template, submitted for today.
 */
class DailyLogSubmissionActivity : WorkflowActivity() {

  private val disposables = CompositeDisposable()
  /**
   * Built lazily, so the module is first created in onCreate, once the activity can serve as its
   * Context.
   */
  private val repository by lazy { DailyLogRoomModule(this).provideDailyLogDomain().repository }
  private lateinit var form: WorkflowFormViews
  /**
   * Null until the template loads; submit() checks it so that taps before then are ignored.
   */
  private var template: TemplateModel? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_workflow_form)
    setSupportActionBar(findViewById<WorkflowToolbar>(R.id.workflow_toolbar))
    supportActionBar?.title = getString(R.string.workflow_daily_log)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    form = WorkflowFormViews(this, findViewById(R.id.workflow_form_fields_container))

    disposables.add(
      repository.loadTemplate(GetDailyLogTemplateRequest(), InternalWorkflowApp.socket)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ showTemplate(it) }, { error ->
          findViewById<ProgressBar>(R.id.workflow_form_progress_bar).visibility = View.GONE
          // On a load failure only the spinner is hidden. The form stays empty, and submit stays
          // inert because template is still null.
          BaseErrorConsumer().accept(error)
        })
    )
    findViewById<Button>(R.id.workflow_form_submit_button).apply {
      setText(R.string.workflow_submit_button)
      setOnClickListener { submit() }
    }
  }

  private fun showTemplate(template: TemplateModel) {
    this.template = template
    if (template.name.isNotEmpty()) supportActionBar?.title = template.name
    findViewById<TextView>(R.id.workflow_form_description_textview).text = template.description.orEmpty()
    findViewById<ProgressBar>(R.id.workflow_form_progress_bar).visibility = View.GONE
    form.show(template.fields)
  }

  private fun submit() {
    val template = template ?: return
    form.firstMissingRequired()?.let {
      form.showRequiredError(it, getString(R.string.workflow_field_is_required))
      return
    }
    val button = findViewById<Button>(R.id.workflow_form_submit_button)
    // Disabled while the request runs so it cannot be sent twice. It is re-enabled only on
    // failure, because success finishes the activity.
    button.isEnabled = false
    // LocalDate.now().toString() gives the device's local date as yyyy-MM-dd, so the log is dated
    // by the phone's clock and time zone.
    val request = SubmitDailyLogRequest(template._id, LocalDate.now().toString(), form.values())
    disposables.add(
      repository.submitDailyLog(request, InternalWorkflowApp.socket)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
          setResult(RESULT_OK)
          finish()
        }, { error ->
          button.isEnabled = true
          Toast.makeText(this, error.message ?: getString(R.string.general_error), Toast.LENGTH_SHORT).show()
          BaseErrorConsumer().accept(error)
        })
    )
  }

  override fun onSupportNavigateUp(): Boolean {
    onBackPressed()
    return true
  }

  override fun onDestroy() {
    super.onDestroy()
    // Disposing drops pending callbacks so they cannot touch the views of a destroyed activity.
    disposables.dispose()
  }
}
