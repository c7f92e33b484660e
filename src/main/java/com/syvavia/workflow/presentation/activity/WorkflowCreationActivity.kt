/*
 * Starts a workflow from a template. It reads the template id from the intent, loads the template
 * once through GetTemplateUseCase, and renders the template's fields with WorkflowFormViews under
 * a visible title field. Start checks the title first, then the template's required fields, and
 * sends a StartWorkflowRequest through StartWorkflowUseCase, which is built from both the template
 * domain and the custom home view domain. Success sets RESULT_OK and finishes the screen; failure
 * re-enables the button and shows a toast. Every subscription lives in one CompositeDisposable
 * that is disposed in onDestroy.
 */
package com.syvavia.workflow.presentation.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import com.syvavia.workflow.R
import com.syvavia.workflow.domain.template.uc.GetTemplateUseCase
import com.syvavia.workflow.domain.template.uc.StartWorkflowUseCase
import com.syvavia.workflow.extendsions.model.entity.template.TemplateModel
import com.syvavia.workflow.extendsions.model.request.StartWorkflowRequest
import com.syvavia.workflow.extendsions.rx.BaseErrorConsumer
import com.syvavia.workflow.internal.InternalWorkflowApp
import com.syvavia.workflow.model.homeview.impl.CustomHomeViewRoomModule
import com.syvavia.workflow.model.template.impl.TemplateRoomModule
import com.syvavia.workflow.presentation.activity.Intent.WorkflowCreationIntent
import com.syvavia.workflow.presentation.customview.WorkflowToolbar
import com.syvavia.workflow.presentation.util.WorkflowFormViews

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The starting form of a template: a title and the template's fields. "Start" starts the
 * workflow, which then shows at the top of the home list, and ends the screen with RESULT_OK.
 */
class WorkflowCreationActivity : WorkflowActivity() {

  private val disposables = CompositeDisposable()
  private lateinit var form: WorkflowFormViews
  private var template: TemplateModel? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_workflow_form)
    setSupportActionBar(findViewById<WorkflowToolbar>(R.id.workflow_toolbar))
    supportActionBar?.title = getString(R.string.workflow_create_title)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    form = WorkflowFormViews(this, findViewById(R.id.workflow_form_fields_container))
    // Made visible here; the daily log screen uses the same layout and leaves this field alone.
    findViewById<EditText>(R.id.workflow_form_title_edit_text).apply {
      visibility = View.VISIBLE
      setHint(R.string.workflow_title_hint)
    }

    val templateId = WorkflowCreationIntent.getTemplateId(intent)
    val templateDomain = TemplateRoomModule(this).provideTemplateDomain()
    disposables.add(
      GetTemplateUseCase(templateDomain).execute(templateId, InternalWorkflowApp.socket)
        .take(1)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ showTemplate(it) }, BaseErrorConsumer())
    )
    // Built once in onCreate and captured by the click listener, so every tap reuses the same
    // instance.
    val startUseCase = StartWorkflowUseCase(templateDomain, CustomHomeViewRoomModule(this).provideCustomHomeViewDomain())
    findViewById<Button>(R.id.workflow_form_submit_button).apply {
      setText(R.string.workflow_start_button)
      setOnClickListener { start(templateId, startUseCase) }
    }
  }

  private fun showTemplate(template: TemplateModel) {
    this.template = template
    supportActionBar?.title = template.name
    findViewById<TextView>(R.id.workflow_form_description_textview).text = template.description.orEmpty()
    findViewById<ProgressBar>(R.id.workflow_form_progress_bar).visibility = View.GONE
    form.show(template.fields)
  }

  private fun start(templateId: String, startUseCase: StartWorkflowUseCase) {
    val titleEdit = findViewById<EditText>(R.id.workflow_form_title_edit_text)
    // Trimmed before the check, so a title made only of spaces counts as empty.
    val title = titleEdit.text?.toString()?.trim().orEmpty()
    if (title.isEmpty()) {
      titleEdit.error = getString(R.string.workflow_field_is_required)
      return
    }
    form.firstMissingRequired()?.let {
      form.showRequiredError(it, getString(R.string.workflow_field_is_required))
      return
    }
    val button = findViewById<Button>(R.id.workflow_form_submit_button)
    // Disabled so a second start cannot be sent while the request runs.
    button.isEnabled = false
    // Only the template id, the title and the form values are filled in; both middle arguments are
    // null.
    val request = StartWorkflowRequest(templateId, title, null, null, form.values())
    // The current user's id from the host's essential functions is passed along with the request.
    disposables.add(
      startUseCase.execute(InternalWorkflowApp.socket, request, InternalWorkflowApp.getEssentialFunctions().myUserId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
          setResult(Activity.RESULT_OK)
          finish()
        }, { error ->
          button.isEnabled = true
          // The error's own message is preferred; the generic start-failed text appears only when
          // the error has none.
          Toast.makeText(this, error.message ?: getString(R.string.workflow_start_failed), Toast.LENGTH_SHORT).show()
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
    // Drops pending callbacks so they never reach a destroyed activity.
    disposables.dispose()
  }
}
