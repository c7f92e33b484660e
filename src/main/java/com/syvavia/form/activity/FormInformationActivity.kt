/*
 * Follows one stored form, by the id in the launching intent, through an async Realm query and
 * redraws the whole screen each time the result changes. A redraw lists the name, status, sender,
 * dates and tier progress, plus one tappable row per tier that opens that tier's approvers. A
 * sender missing from the local users is fetched once and the form is redrawn. The PDF action
 * fetches the form as a PDF and hands it to a viewer. The Realm instance and the subscription last
 * until onDestroy, which releases both.
 */
package com.syvavia.form.activity

import android.content.Intent
import android.os.Bundle
import com.syvavia.App.RealmLogger
import com.syvavia.Models.FormDBv2
import com.syvavia.eko.intent.OpenFormInformationIntent
import com.syvavia.eko.intent.OpenFormRecipientsDetailIntent
import com.syvavia.form.Utils.FormDateFormatter
import com.syvavia.form.model.FormStatusType
import com.syvavia.form.usecase.FormPDFLegacyUC
import com.syvavia.form.usecase.FormUserLegacyUC
import com.syvavia.realm.UserDBGetter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.realm.Realm

/**
 * A form (from a push or a chat): its name, status, sender, dates and its tiers of approvers (a
 * tap lists a tier's people), kept up to date from the stored form; "PDF" downloads the form as a
 * PDF and opens it.
 */
class FormInformationActivity : FormScreenActivity() {

    /**
     * Kept for the screen's lifetime because the live query's results belong to this instance.
     */
    private var realm: Realm? = null
    private var following: Disposable? = null
    /**
     * Holds sender ids already requested; add returns false for a repeat, so later redraws start
     * no second request for the same sender.
     */
    private val askedSender = mutableSetOf<String>()

    override fun screenTitle(): CharSequence = "Form"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val formId = OpenFormInformationIntent.getFormId(intent)
        if (formId.isNullOrEmpty()) {
            finish()
            return
        }
        val realm = RealmLogger.getInstance().also { this.realm = it }
        // findAllAsync first emits an unloaded result, and the filter drops it so that an empty
        // list is not mistaken for a missing form.
        following = realm.where(FormDBv2::class.java).equalTo("id", formId)
            .findAllAsync()
            .asFlowable()
            .filter { it.isLoaded }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ forms ->
                val form = forms.firstOrNull()
                // An empty loaded result, such as a form that was removed, shows the empty-set
                // sign instead of details.
                if (form == null) showMissing() else show(form)
            }, { error -> showMessage(error.message ?: error.toString()) })
        setAction("PDF") { downloadPdf(formId) }
    }

    private fun showMissing() {
        content.removeAllViews()
        addText("\u2205")
    }

    private fun show(form: FormDBv2) {
        // Every redraw starts from empty content, so repeated updates never stack rows.
        content.removeAllViews()
        addHeading(form.name.orEmpty())
        // Turns the status type's name into readable text; for example, a name shaped like A_B
        // shows as "a b".
        addField("Status", FormStatusType.fromKeyString(form.status).name.lowercase().replace('_', ' '))
        val sender = UserDBGetter.with()._idEqualTo(form.senderUserId).get()
        // The raw sender id is shown while that user is unknown locally.
        addField("Sender", sender?.fullName ?: form.senderUserId)
        // A sender this device doesn't know yet is asked of the server (once), then shown.
        if (sender == null && !form.senderUserId.isNullOrEmpty() && askedSender.add(form.senderUserId)) {
            disposables.add(FormUserLegacyUC.execute(form.senderUserId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ if (form.isValid) show(form) }, { error -> showMessage(error.message ?: error.toString()) }))
        }
        form.createdAt?.let { addField("Created", FormDateFormatter.defaultFormatDate(this, it)) }
        form.dueDate?.let { addField("Due", FormDateFormatter.defaultFormatDate(this, it)) }
        // Shown only for forms with tiers; for example, currentTierNumber 2 and tierSize 3 shows
        // "2 / 3".
        if (form.tierSize > 0) addField("Tier", "${form.currentTierNumber} / ${form.tierSize}")
        form.tiers.forEach { tier ->
            val approvers = tier.approverIds.mapNotNull { it.value }
            addRow("Tier ${tier.number}", "${approvers.size}") {
                startActivity(OpenFormRecipientsDetailIntent(this).setFormId(form.id).setTier(tier.number))
            }
        }
    }

    private fun downloadPdf(formId: String) {
        showProgress(true)
        // The stored form's name is used for the PDF, with the form id as the fallback when the
        // form is not stored.
        val name = realm?.where(FormDBv2::class.java)?.equalTo("id", formId)?.findFirst()?.name ?: formId
        disposables.add(
            FormPDFLegacyUC.execute(this, formId, name)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ uri ->
                    showProgress(false)
                    // The read grant lets the viewer open a URI that belongs to this app.
                    val view = Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/pdf")
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    // When no installed app can show PDFs, the URI is shown as a message instead.
                    if (view.resolveActivity(packageManager) != null) startActivity(view) else showMessage(uri.toString())
                }, { error ->
                    showProgress(false)
                    showMessage(error.message ?: error.toString())
                })
        )
    }

    override fun onDestroy() {
        // Disposing before closing Realm means no update is delivered from a closed instance.
        following?.dispose()
        realm?.close()
        realm = null
        super.onDestroy()
    }
}
