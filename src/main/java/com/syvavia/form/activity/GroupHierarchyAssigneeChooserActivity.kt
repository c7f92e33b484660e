package com.syvavia.form.activity

import android.app.Activity
import com.syvavia.App.RealmLogger
import com.syvavia.contacts.model.Contact
import com.syvavia.contacts.model.ContactDB
import com.syvavia.eko.intent.OpenGroupHierarchyAssigneeChooserIntent
import com.syvavia.eko.intent.UserChooserIntent
import com.syvavia.form.model.FormUserModel
import com.syvavia.realm.GroupUserDBGetter
import io.realm.Sort
import org.parceler.Parcels

/**
 * Picking the approvers of one tier of a form: the chat's members (or, without a chat, the
 * network's people); the result carries the ids picked and the people as FormUserModels of the
 * tier (OpenGroupHierarchyAssigneeChooserIntent.getSelectedHierarchyUsers).
 */
class GroupHierarchyAssigneeChooserActivity : FormUserChooserActivity() {

    override fun screenTitle(): CharSequence =
        OpenGroupHierarchyAssigneeChooserIntent.getTitle(intent) ?: "Approvers"

    override fun people(): List<Contact> {
        val groupId = OpenGroupHierarchyAssigneeChooserIntent.getGroupId(intent)
        return if (groupId != null) {
            GroupUserDBGetter.with().gidEqualTo(groupId).sortByIndex().get().toList()
        } else {
            RealmLogger.getInstance().use { realm ->
                realm.copyFromRealm(realm.where(ContactDB::class.java).sort("localPosition", Sort.ASCENDING).findAll())
            }
        }
    }

    override fun done() {
        val tier = OpenGroupHierarchyAssigneeChooserIntent.getTier(intent)
        val models = ArrayList(people().filter { it._id in picked }.map { FormUserModel(it, tier) })
        val result = UserChooserIntent(this, javaClass).setSelectedUserIds(ArrayList(picked))
        result.putExtra(RESULT_USERS, Parcels.wrap(models))
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    companion object {
        /** The people picked (Parcels-wrapped ArrayList of FormUserModel). */
        const val RESULT_USERS = "com.syvavia.form.extra.SELECTED_HIERARCHY_USERS"
    }
}
