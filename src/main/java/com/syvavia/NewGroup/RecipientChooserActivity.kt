/*
 * Gives the contact chooser every stored contact, with no filter, under the recipients title;
 * NewDirectMessageActivity reuses this list and title lookup.
 */
package com.syvavia.NewGroup

import com.syvavia.contacts.model.Contact
import com.syvavia.contacts.model.ContactDB
import com.syvavia.eko.R

import io.realm.Realm
import io.realm.Sort

/**
 * Picks recipients among all the network's stored contacts (OpenRecipientChooserIntent).
 */
open class RecipientChooserActivity : ContactChooserActivity() {

    override val defaultTitle: Int
        get() = R.string.general_recipients

    /**
     * Ordered by ascending localPosition, so the list follows the stored contact order rather than
     * names.
     */
    override fun loadPeople(realm: Realm): List<Contact> =
        realm.where(ContactDB::class.java).sort("localPosition", Sort.ASCENDING).findAll().toList()
}
