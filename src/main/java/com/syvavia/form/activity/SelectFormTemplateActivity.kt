/*
 * Lists the network's form templates and, below them, a paged list of the user's forms. onCreate
 * starts two requests: load fetches the templates, then adds their rows and a RecyclerView on the
 * forms adapter. loadForms fetches pages of form ids and shows those forms found in Realm. The
 * adapter's loadMore callback drives paging through moreForms. Tapping a template opens the
 * creation screen for a result, and a RESULT_OK from it finishes this screen with RESULT_OK too.
 */
package com.syvavia.form.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.App.RealmLogger
import com.syvavia.Models.FormDBv2
import com.syvavia.eko.intent.OpenFormCreateIntent
import com.syvavia.eko.intent.OpenFormInformationIntent
import com.syvavia.eko.intent.OpenSelectFormIntent
import com.syvavia.form.adapter.FormItemAdapter
import com.syvavia.form.enums.FormVersionLayout
import com.syvavia.form.model.FormFilterType
import com.syvavia.form.usecase.FormGetTemplatesLegacyUC
import com.syvavia.form.usecase.FormQueryHomePageLegacyUC
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The form templates of the network (for a new form in a chat, or on its own): a tap starts filling
 * one in (FormCreateActivity); a form sent closes this screen too. Under them the user's forms, a
 * page at a time: a tap opens one (a draft: to go on filling it in).
 */
class SelectFormTemplateActivity : FormScreenActivity() {

    override fun screenTitle(): CharSequence = "Forms"

    /** The forms' ids in the order the server sent them, and whether it may have more. */
    private val formIds = mutableListOf<String>()
    /**
     * Becomes false while a page is loading and after a short page, so the adapter's callback asks
     * for nothing more.
     */
    private var moreForms = true

    /**
     * The trailing lambda is the adapter's loadMore: given how many forms are loaded, it requests
     * the next page only while moreForms is true, then returns moreForms as loadForms leaves it.
     */
    private val forms = FormItemAdapter(FormVersionLayout.FORM_ITEM_LAYOUT_VERSION_4, object : FormItemAdapter.FormListDelegate {
        override fun didClickDraftItem(formId: String?) {
            // A draft opens the creation screen in draft mode, to go on filling it in.
            startActivity(OpenFormCreateIntent(this@SelectFormTemplateActivity).setFormId(formId).setDraft(true))
        }

        override fun didClickItemList(formId: String?) {
            // Any form that is not a draft opens its information screen.
            startActivity(OpenFormInformationIntent(this@SelectFormTemplateActivity).setFormId(formId))
        }

        // Removing a form has no server call in this build.
        override fun didLongClickItemList(formId: String?, templateId: String?, canRemove: Boolean) {}
    }) { loaded -> if (moreForms) loadForms(loaded); moreForms }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both requests run at once; the adapter keeps the forms it gets and shows them once load
        // attaches it.
        load()
        // The first page starts at skip 0.
        loadForms(0)
    }

    private fun loadForms(skip: Int) {
        // Cleared before the request, so rows bound while it runs start no second request.
        moreForms = false
        disposables.add(
            FormQueryHomePageLegacyUC.execute(FormFilterType.ALL.key, skip, PAGE, "form")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ page ->
                    for (i in 0 until page.length()) page.optJSONObject(i)?.let { formIds.add(it.optString("id")) }
                    // Example: with PAGE 20, a page of 20 ids keeps moreForms true; a page of 13
                    // sets it false and paging stops.
                    moreForms = page.length() == PAGE
                    val realm = RealmLogger.getInstance()
                    try {
                        // Queries every id gathered so far, not just this page's.
                        val stored = realm.copyFromRealm(realm.where(FormDBv2::class.java).`in`("id", formIds.toTypedArray()).findAll())
                            .associateBy { it.id }
                        // mapNotNull keeps the server's order and drops ids absent from Realm, yet
                        // formIds.size is still passed as the count loaded. Example: 20 ids with
                        // 18 stored show 18 rows and report 20.
                        forms.setForms(formIds.mapNotNull { stored[it] }, formIds.size)
                    } finally {
                        // In finally, so the realm closes even when the query throws; the copies
                        // stay readable.
                        realm.close()
                    }
                }, { error -> showMessage(error.message ?: error.toString()) })
        )
    }

    private fun load() {
        // The spinner stays until the templates arrive or the request fails.
        showProgress(true)
        disposables.add(
            FormGetTemplatesLegacyUC.execute()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ templates ->
                    showProgress(false)
                    // Clears content before adding the template rows.
                    content.removeAllViews()
                    // The empty-set sign stands alone when there are no templates.
                    if (templates.length() == 0) addText("\u2205")
                    for (i in 0 until templates.length()) {
                        // Entries that are not JSON objects are skipped.
                        val template = templates.optJSONObject(i) ?: continue
                        // optString gives "" for a missing key, so the id comes from "_id", else
                        // from "id".
                        val id = template.optString("_id").ifEmpty { template.optString("id") }
                        // The name falls back to the id; org.json turns a JSON null into the text
                        // "null", which is dropped as a description.
                        addRow(template.optString("name", id), template.optString("description").takeIf { it != "null" }) {
                            open(id)
                        }
                    }
                    content.addView(RecyclerView(this).apply {
                        layoutManager = LinearLayoutManager(context)
                        isNestedScrollingEnabled = false
                        // The same adapter instance that loadForms fills.
                        adapter = forms
                    })
                }, { error ->
                    showProgress(false)
                    showMessage(error.message ?: error.toString())
                })
        )
    }

    private fun open(templateId: String) {
        // The group and thread come from this screen's intent, so the new form goes to that chat,
        // or to none.
        val intent = OpenFormCreateIntent(this)
            .setFormTemplateId(templateId)
            .setGroupId(OpenSelectFormIntent.getGroupId(intent))
            .setThreadId(OpenSelectFormIntent.getThreadId(intent))
        // Started for a result, so onActivityResult learns when a form was sent.
        startActivityForResult(intent, REQUEST_CREATE)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK from the creation screen closes this one; a cancel leaves it open.
        if (requestCode == REQUEST_CREATE && resultCode == Activity.RESULT_OK) {
            // Passes RESULT_OK on to the caller, with no data.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private companion object {
        /**
         * Tells the creation screen's result apart in onActivityResult.
         */
        const val REQUEST_CREATE = 7301
        /**
         * The page size both asked of the server and compared against to detect the last page.
         */
        const val PAGE = 20
    }
}
