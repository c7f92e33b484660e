package com.syvavia.realm

import com.syvavia.contacts.model.ContactDB

/** A query of one stored contact. */
class ContactDBSingleGetter : RealmSingleGetter<ContactDB, ContactDBSingleGetter>(ContactDB::class.java) {
    fun equalId(id: String?): ContactDBSingleGetter = equalTo("_id", id)

    fun edit(): ContactDBSetter = ContactDBSetter(this)
}

/** Changes of stored contacts. */
class ContactDBSetter(getter: RealmGetter<ContactDB, *>) : RealmSetter<ContactDB, ContactDBSetter>(getter) {
    fun setLastSeen(lastSeen: Long): ContactDBSetter = set { it.lastSeen = lastSeen }
}
