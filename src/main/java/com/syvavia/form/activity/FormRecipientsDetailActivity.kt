/*
 * Reads the form and tier named by the launching intent from Realm once, then lists one row per
 * non-null approver id with the local user's name and email, or the bare id when the user is
 * unknown. Ids with no local user are fetched from the server in a single request. Each returned
 * user's first and last name then replaces the text of that id's row. Nothing here follows later
 * changes to the stored form.
 */
package com.syvavia.form.activity

import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import com.syvavia.App.RealmLogger
import com.syvavia.Models.FormDBv2
import com.syvavia.eko.intent.OpenFormRecipientsDetailIntent
import com.syvavia.form.usecase.FormGetUserListLegacyUC
import com.syvavia.realm.UserDBGetter
import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONArray

/** The approvers of one tier of a form (from the stored form). */
class FormRecipientsDetailActivity : FormScreenActivity() {

    override fun screenTitle(): CharSequence = "Tier ${OpenFormRecipientsDetailIntent.getTier(intent)}"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val realm = RealmLogger.getInstance()
        // The finally block closes Realm even if reading the form or users throws.
        try {
            val form = realm.where(FormDBv2::class.java).equalTo("id", OpenFormRecipientsDetailIntent.getFormId(intent)).findFirst()
            val tier = form?.tiers?.firstOrNull { it.number == OpenFormRecipientsDetailIntent.getTier(intent) }
            val ids = tier?.approverIds?.mapNotNull { it.value }.orEmpty()
            // With no ids, no rows are added and, because no id is unknown, no request is made.
            if (ids.isEmpty()) addText("\u2205")
            val users = UserDBGetter.with()._idIn(ids.toTypedArray()).get().associateBy { it._id }
            // Maps each id to its row view so that the server's answer can find the row to update.
            val rows = ids.associateWith { id -> addRow(users[id]?.fullName ?: id, users[id]?.email) }
            // The approvers this device doesn't know yet are asked of the server.
            val unknown = ids.filter { users[it] == null }
            if (unknown.isNotEmpty()) {
                disposables.add(FormGetUserListLegacyUC.execute(ArrayList(unknown))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ result ->
                        val list = result.result1.orNull() as? JSONArray ?: return@subscribe
                        // Entries that are not objects are skipped.
                        for (i in 0 until list.length()) {
                            val user = list.optJSONObject(i) ?: continue
                            // Empty name parts are dropped, so a missing last name leaves no
                            // trailing space, and a user with neither part gets empty text.
                            val name = listOf(user.optString("firstname"), user.optString("lastname")).filter { it.isNotEmpty() }.joinToString(" ")
                            ((rows[user.optString("_id")] as? ViewGroup)?.getChildAt(0) as? TextView)?.text = name
                        }
                    }, { error -> showMessage(error.message ?: error.toString()) }))
            }
        } finally {
            // Everything shown was already copied into plain lists and views above, so the later
            // server answer needs no open Realm.
            realm.close()
        }
    }
}
