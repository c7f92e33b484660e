/*
 * Shows the filled template from the launching intent read-only. On Send, it turns the template
 * and the intent's extras into one form.create request over RxEkoStream. The server's answer is
 * stored as forms on the IO thread before the screen reports RESULT_OK, which the create screen
 * takes as its cue to close as well. A failure keeps the screen open and shows the error.
 */
package com.syvavia.form.activity

import android.app.Activity
import android.os.Bundle
import com.syvavia.Models.FormV2
import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.RPCAction
import com.syvavia.eko.intent.OpenFormPreviewIntent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray
import org.json.JSONObject

/**
 * A filled-in form as it will be sent: its name, subject and every field with the value entered.
 * "Send" creates the form on the server ("form.create"; a draft being finished is sent with its id)
 * and stores the answer; the screen then closes with RESULT_OK.
 */
class FormPreviewActivity : FormScreenActivity() {

    override fun screenTitle(): CharSequence = OpenFormPreviewIntent.getFormName(intent) ?: "Form"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val model = OpenFormPreviewIntent.getData(intent)
        // Without a template in the intent there is nothing to show or send.
        if (model == null) {
            finish()
            return
        }
        addHeading(model.name.orEmpty())
        addField("Subject", OpenFormPreviewIntent.getSubject(intent))
        model.fields.orEmpty().forEach { field -> addField((field.label ?: field.key).orEmpty(), field.value) }
        setAction("Send") { send() }
    }

    private fun send() {
        // The template is read again from the intent rather than from a field, and a null here
        // makes Send do nothing.
        val model = OpenFormPreviewIntent.getData(intent) ?: return
        val fields = JSONArray()
        model.fields.orEmpty().forEach { field ->
            fields.put(JSONObject().put("key", field.key).put("value", field.value.orEmpty()))
        }
        val form = JSONObject()
            .put("templateId", OpenFormPreviewIntent.getTemplateId(intent) ?: model.getTemplateId())
            .put("subject", OpenFormPreviewIntent.getSubject(intent).orEmpty())
            .put("fields", fields)
        // These optional extras are added only when present, so an absent one is left out of the
        // request rather than sent as null.
        OpenFormPreviewIntent.getGroupId(intent)?.let { form.put("groupId", it) }
        OpenFormPreviewIntent.getThreadId(intent)?.let { form.put("threadId", it) }
        OpenFormPreviewIntent.getFormId(intent)?.let { form.put("formId", it) }
        OpenFormPreviewIntent.getResponseTier(intent)?.let { form.put("responseTier", it) }
        // A due date of zero or less means no due date, and it is omitted.
        OpenFormPreviewIntent.getDueDate(intent).takeIf { it > 0 }?.let { form.put("dueDate", it) }
        // selectAll is sent only when the intent marks it as set, which lets an explicit false
        // still be sent.
        if (OpenFormPreviewIntent.getIsSelectAll(intent)) form.put("selectAll", OpenFormPreviewIntent.getSelectAll(intent))
        showProgress(true)
        // Saving happens in doOnSuccess before observeOn, so the answer is written on the IO
        // thread and is stored before the screen closes. An object answer is wrapped into a
        // one-element array so the same saver handles both shapes.
        disposables.add(
            RxEkoStream.send(CREATE, form)
                .subscribeOn(Schedulers.io())
                .doOnSuccess { result ->
                    when (val answer = result.result1.orNull()) {
                        is JSONObject -> FormV2.saveJsonArrayDataResultToFormDBv2(JSONArray().put(answer))
                        is JSONArray -> FormV2.saveJsonArrayDataResultToFormDBv2(answer)
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    setResult(Activity.RESULT_OK)
                    finish()
                }, { error ->
                    showProgress(false)
                    showMessage(error.message ?: error.toString())
                })
        )
    }

    private companion object {
        /**
         * Built once for the class, and every Send reuses it.
         */
        val CREATE: RPCAction = RPCAction.fromAction("form.create")
    }
}
