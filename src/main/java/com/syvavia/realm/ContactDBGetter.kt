package com.syvavia.realm

import com.syvavia.contacts.model.ContactDB

/** Queries of the stored contacts. */
class ContactDBGetter private constructor() : RealmResultsGetter<ContactDB, ContactDBGetter>(ContactDB::class.java) {

    fun _idEqualTo(id: String?): ContactDBSingleGetter = continueAs(ContactDBSingleGetter()).equalId(id)

    companion object {
        @JvmStatic
        fun with(): ContactDBGetter = ContactDBGetter()
    }
}
