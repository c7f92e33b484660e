package com.syvavia.form.activity

import com.syvavia.contacts.model.Contact
import com.syvavia.eko.intent.OpenFormUserListIntent
import com.syvavia.realm.GroupUserDBGetter
import com.syvavia.realm.UserDBGetter

/**
 * The people a tier of a new form may be sent to (the intent's users, else the chat's members),
 * but the excluded ones; the result carries the ids picked.
 */
class FormUserListActivity : FormUserChooserActivity() {

    override fun screenTitle(): CharSequence = "Recipients"

    override fun people(): List<Contact> {
        val excluded = OpenFormUserListIntent.getExcludeUser(intent).orEmpty().toSet()
        val ids = OpenFormUserListIntent.getUserIds(intent)
        val people: List<Contact> = if (!ids.isNullOrEmpty()) {
            UserDBGetter.with()._idIn(ids.toTypedArray()).get().toList()
        } else {
            GroupUserDBGetter.with().gidEqualTo(OpenFormUserListIntent.getGroupId(intent)).sortByIndex().get().toList()
        }
        return people.filter { it._id !in excluded }
    }
}
