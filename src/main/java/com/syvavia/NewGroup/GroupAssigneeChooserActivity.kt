package com.syvavia.NewGroup

import com.syvavia.Models.GroupDB
import com.syvavia.Models.GroupUserDB
import com.syvavia.contacts.model.Contact
import com.syvavia.eko.R
import com.syvavia.eko.intent.OpenGroupAssigneeChooserIntent

import io.realm.Realm
import io.realm.Sort

/**
 * Picks the assignees of a group's task among the group's members (OpenGroupAssigneeChooserIntent).
 */
open class GroupAssigneeChooserActivity : ContactChooserActivity() {

    override val defaultTitle: Int
        get() = R.string.general_assignees

    protected open fun groupId(): String? = OpenGroupAssigneeChooserIntent.getGroupId(intent)

    override fun loadPeople(realm: Realm): List<Contact> = groupMembers(realm, groupId())

    companion object {
        /** The stored members of group [groupId], in the group's order (else the group's users). */
        @JvmStatic
        fun groupMembers(realm: Realm, groupId: String?): List<Contact> {
            groupId ?: return emptyList()
            val members = realm.where(GroupUserDB::class.java)
                .equalTo("gid", groupId)
                .sort("index", Sort.ASCENDING)
                .findAll()
            if (members.isNotEmpty()) return members.toList()
            return realm.where(GroupDB::class.java).equalTo("_id", groupId).findFirst()?.users?.toList().orEmpty()
        }
    }
}
