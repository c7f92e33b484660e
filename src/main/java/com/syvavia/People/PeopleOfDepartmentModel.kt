package com.syvavia.People

import com.syvavia.contacts.model.Contact

/**
 * A row of a department's people list: a section header (its letter as [title]) or a person
 * ([contact], shown under [title]; [isFavorite] follows the favourite button).
 */
class PeopleOfDepartmentModel(
    val title: String,
    val isSection: Boolean = false,
    val isAdmin: Boolean = false,
    val contact: Contact? = null,
    var isFavorite: Boolean = false
) {
    /** A person row. */
    constructor(contactName: String, isAdmin: Boolean, contact: Contact?, favoriteContact: Boolean) :
        this(contactName, false, isAdmin, contact, favoriteContact)
}
