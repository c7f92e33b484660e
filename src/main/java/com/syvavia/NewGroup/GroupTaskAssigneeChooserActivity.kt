package com.syvavia.NewGroup

import com.syvavia.contacts.model.Contact
import com.syvavia.eko.intent.OpenTaskGroupAssigneeChooserIntent

import io.realm.Realm

/**
 * Picks the assignees of a new task created from a chat, among the chat's members
 * (OpenTaskGroupAssigneeChooserIntent; its task title is shown as the subtitle).
 */
class GroupTaskAssigneeChooserActivity : GroupAssigneeChooserActivity() {

    override fun groupId(): String? = OpenTaskGroupAssigneeChooserIntent.getGroupId(intent)

    override fun loadPeople(realm: Realm): List<Contact> = groupMembers(realm, groupId())

    /** The title of the task being created. */
    override fun subtitle(): String? = OpenTaskGroupAssigneeChooserIntent.getTaskTitle(intent) ?: super.subtitle()
}
