/*
 * Searches contacts by keyword within an optional tag, paging by skip and limit, and unwraps the
 * repository result to its data list.
 */
package com.syvavia.contacts.usecase

import com.syvavia.contacts.model.Contact
import com.syvavia.data.contact.repository.ContactRepository

import io.reactivex.Single

class SearchContactsByTagUC constructor(private val contactRepository: ContactRepository) {
    fun execute(keyword: String, skip: Int, limit: Int, tag: String = ""): Single<List<Contact>> {
        return contactRepository.search(keyword, skip, limit, tag).map {
            it.data
        }
    }
}
