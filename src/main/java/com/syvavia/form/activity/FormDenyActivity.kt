package com.syvavia.form.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import com.syvavia.eko.intent.OpenFormDenyIntent

/**
 * Asking why a form is denied (or sent back): the action's label, a reason to type; "send" returns
 * RESULT_OK with the reason and the action (EXTRA_REASON, and the intent's form/action extras
 * copied) for the form screen to send.
 */
class FormDenyActivity : FormScreenActivity() {

    override fun screenTitle(): CharSequence = OpenFormDenyIntent.getLabel(intent) ?: "Deny"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addText(OpenFormDenyIntent.getLabel(intent).orEmpty(), 16f, bold = true)
        val reason = EditText(this).apply {
            hint = "Reason"
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            minLines = 3
        }
        content.addView(reason)
        setAction(OpenFormDenyIntent.getLabel(intent) ?: "Send") {
            if (reason.text.isNullOrBlank()) {
                reason.error = "Required"
                return@setAction
            }
            val result = Intent(intent).putExtra(EXTRA_REASON, reason.text.toString())
            setResult(Activity.RESULT_OK, result)
            finish()
        }
    }

    companion object {
        const val EXTRA_REASON = "com.syvavia.form.extra.REASON"
    }
}
