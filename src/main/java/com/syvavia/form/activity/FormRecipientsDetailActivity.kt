package com.syvavia.form.activity

import android.os.Bundle
import com.syvavia.App.RealmLogger
import com.syvavia.Models.FormDBv2
import com.syvavia.eko.intent.OpenFormRecipientsDetailIntent
import com.syvavia.realm.UserDBGetter

/** The approvers of one tier of a form (from the stored form). */
class FormRecipientsDetailActivity : FormScreenActivity() {

    override fun screenTitle(): CharSequence = "Tier ${OpenFormRecipientsDetailIntent.getTier(intent)}"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val realm = RealmLogger.getInstance()
        try {
            val form = realm.where(FormDBv2::class.java).equalTo("id", OpenFormRecipientsDetailIntent.getFormId(intent)).findFirst()
            val tier = form?.tiers?.firstOrNull { it.number == OpenFormRecipientsDetailIntent.getTier(intent) }
            val ids = tier?.approverIds?.mapNotNull { it.value }.orEmpty()
            if (ids.isEmpty()) addText("\u2205")
            val users = UserDBGetter.with()._idIn(ids.toTypedArray()).get().associateBy { it._id }
            ids.forEach { id -> addRow(users[id]?.fullName ?: id, users[id]?.email) }
        } finally {
            realm.close()
        }
    }
}
