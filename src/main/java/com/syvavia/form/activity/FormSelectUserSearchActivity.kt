/*
 * Offers every stored contact, sorted ascending by localPosition, to the shared picker of
 * FormUserChooserActivity, under the intent's toolbar title.
 */
package com.syvavia.form.activity

import com.syvavia.App.RealmLogger
import com.syvavia.contacts.model.Contact
import com.syvavia.contacts.model.ContactDB
import com.syvavia.eko.intent.OpenSelectUserSearchIntent
import io.realm.Sort

/** Searching the network's people to pick recipients of a form (all stored contacts). */
class FormSelectUserSearchActivity : FormUserChooserActivity() {

    /**
     * Falls back to "Recipients" when the intent has no toolbar title.
     */
    override fun screenTitle(): CharSequence = OpenSelectUserSearchIntent.getTitleToolbar(intent) ?: "Recipients"

    /**
     * copyFromRealm makes unmanaged copies, so the contacts stay readable after use closes the
     * realm.
     */
    override fun people(): List<Contact> =
        RealmLogger.getInstance().use { realm ->
            realm.copyFromRealm(realm.where(ContactDB::class.java).sort("localPosition", Sort.ASCENDING).findAll())
        }
}
