package com.syvavia.form.activity

import com.syvavia.contacts.model.Contact
import com.syvavia.eko.intent.OpenGroupSelectAssigneeIntent
import com.syvavia.realm.GroupUserDBGetter

/** Picking assignees of a form among the members of a chat (the intent's group). */
class GroupSelectAssigneeActivity : FormUserChooserActivity() {

    override fun screenTitle(): CharSequence = "Assignees"

    override fun people(): List<Contact> =
        GroupUserDBGetter.with().gidEqualTo(OpenGroupSelectAssigneeIntent.getGroupId(intent)).sortByIndex().get().toList()
}
