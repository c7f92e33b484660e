package com.syvavia.form.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.syvavia.eko.intent.OpenFormCreateIntent
import com.syvavia.eko.intent.OpenSelectFormIntent
import com.syvavia.form.usecase.FormGetTemplatesLegacyUC
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The form templates of the network (for a new form in a chat, or on its own): a tap starts filling
 * one in (FormCreateActivity); a form sent closes this screen too.
 */
class SelectFormTemplateActivity : FormScreenActivity() {

    override fun screenTitle(): CharSequence = "Forms"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        load()
    }

    private fun load() {
        showProgress(true)
        disposables.add(
            FormGetTemplatesLegacyUC.execute()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ templates ->
                    showProgress(false)
                    content.removeAllViews()
                    if (templates.length() == 0) addText("\u2205")
                    for (i in 0 until templates.length()) {
                        val template = templates.optJSONObject(i) ?: continue
                        val id = template.optString("_id").ifEmpty { template.optString("id") }
                        addRow(template.optString("name", id), template.optString("description").takeIf { it != "null" }) {
                            open(id)
                        }
                    }
                }, { error ->
                    showProgress(false)
                    showMessage(error.message ?: error.toString())
                })
        )
    }

    private fun open(templateId: String) {
        val intent = OpenFormCreateIntent(this)
            .setFormTemplateId(templateId)
            .setGroupId(OpenSelectFormIntent.getGroupId(intent))
            .setThreadId(OpenSelectFormIntent.getThreadId(intent))
        startActivityForResult(intent, REQUEST_CREATE)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CREATE && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private companion object {
        const val REQUEST_CREATE = 7301
    }
}
