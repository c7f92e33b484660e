/*
 * Loads a form template by the id from the launching intent, then builds a subject box and one
 * input per template field, pairing each field with its input. Next checks the required inputs and
 * copies every input's text into its field. It then passes the filled template to the preview
 * screen, together with the group, thread, form id and draft flag taken from the launching intent.
 * This screen stays open until the preview reports a sent form.
 */
package com.syvavia.form.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import com.syvavia.eko.intent.OpenFormCreateIntent
import com.syvavia.eko.intent.OpenFormPreviewIntent
import com.syvavia.form.model.FormFieldTemplateModel
import com.syvavia.form.usecase.FormGetTemplateLegacyUC
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Filling in a form from a template: a subject and one entry per field of the template (required
 * ones must be filled); "next" shows the form as it will be sent (FormPreviewActivity), and a form
 * sent there closes this screen with RESULT_OK.
 */
class FormCreateActivity : FormScreenActivity() {

    /**
     * Null until the template arrives, and next returns early while it is.
     */
    private var template: FormFieldTemplateModel? = null
    /**
     * Assigned in show right after template, so once next gets past its template check this is
     * initialized.
     */
    private lateinit var subject: EditText
    /**
     * Field and input pairs in template order, cleared and refilled by each show so that no stale
     * inputs remain.
     */
    private val inputs = ArrayList<Pair<FormFieldTemplateModel.Field, EditText>>()

    override fun screenTitle(): CharSequence = "New form"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val templateId = OpenFormCreateIntent.getFormTemplateId(intent)
        // Without a template id there is nothing to load.
        if (templateId.isNullOrEmpty()) {
            finish()
            return
        }
        showProgress(true)
        disposables.add(
            FormGetTemplateLegacyUC.execute(templateId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ model ->
                    showProgress(false)
                    show(model)
                }, { error ->
                    showProgress(false)
                    // A failed load leaves no fields and no Next action, because only show sets
                    // the action.
                    showMessage(error.message ?: error.toString())
                })
        )
    }

    private fun show(model: FormFieldTemplateModel) {
        template = model
        content.removeAllViews()
        addHeading(model.name.orEmpty())
        model.description?.takeIf { it.isNotEmpty() }?.let { addText(it, 14f) }
        // The subject is never checked in next, so it may be left empty.
        subject = EditText(this).apply { hint = "Subject"; inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES }
        content.addView(subject)
        inputs.clear()
        model.fields.orEmpty().forEach { field ->
            addText((field.label ?: field.key).orEmpty() + if (field.required) " *" else "", 13f, bold = true)
            val input = EditText(this).apply {
                // "number" allows decimals, "textarea" and "paragraph" allow several lines, and
                // any other or null type gets plain text.
                inputType = when (field.type) {
                    "number" -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                    "textarea", "paragraph" -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                    else -> InputType.TYPE_CLASS_TEXT
                }
                // Prefills the input with any value the template already carries.
                setText(field.value.orEmpty())
            }
            content.addView(input)
            inputs += field to input
        }
        setAction("Next") { next() }
    }

    private fun next() {
        val model = template ?: return
        // Only the first blank required field gets the error and focus, and whitespace-only text
        // counts as blank. For example, with two blank required fields the second is flagged only
        // after the first is filled and Next is pressed again.
        val missing = inputs.firstOrNull { (field, input) -> field.required && input.text.isNullOrBlank() }
        if (missing != null) {
            missing.second.error = "Required"
            missing.second.requestFocus()
            return
        }
        // Writes into the template's own field objects, so the preview receives the entered values
        // inside the model; an empty input becomes an empty string.
        inputs.forEach { (field, input) -> field.value = input.text.toString() }
        // The template's own id is used first, and the intent's id only when the model has none.
        val preview = OpenFormPreviewIntent(this)
            .setData(model)
            .setTemplateId(model.getTemplateId() ?: OpenFormCreateIntent.getFormTemplateId(intent))
            .setFormName(model.name)
            .setSubject(subject.text.toString())
            .setGroupId(OpenFormCreateIntent.getGroupId(intent))
            .setThreadId(OpenFormCreateIntent.getThreadId(intent))
            .setFormId(OpenFormCreateIntent.getFormId(intent))
            .setDraft(OpenFormCreateIntent.isDraft(intent) == true)
        startActivityForResult(preview, REQUEST_PREVIEW)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a form sent from the preview closes this screen; backing out of the preview returns
        // here with the inputs intact.
        if (requestCode == REQUEST_PREVIEW && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private companion object {
        /**
         * Matched in onActivityResult, where results with any other request code are ignored.
         */
        const val REQUEST_PREVIEW = 7302
    }
}
