/*
 * Declares the contact operations callers use. These are one-shot and streamed local reads, syncs
 * that complete without a value, and server searches and fetches whose results go back to the
 * caller.
 */
package com.syvavia.data.contact.repository

import com.syvavia.contacts.model.ActiveContact
import com.syvavia.contacts.model.ActiveContactResult
import com.syvavia.contacts.model.ContactDB
import com.syvavia.contacts.model.ContactIndexListDB
import com.syvavia.realm.ContactDBSingleGetter
import com.syvavia.search.model.SearchNetworkContactsResult
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import org.json.JSONArray

/**
 * The network's contacts: stored, synced and searched on the app server.
 */
interface ContactRepository {

    fun single(request: ContactDBSingleGetter): Single<ContactDB>

    fun indexes(): Flowable<List<ContactIndexListDB>>

    /**
     * Takes a MutableList, although the local store's saveContactLastSeen takes a read-only List.
     */
    fun updateContactLastSeen(activeContactList: MutableList<ActiveContact>): Completable

    /**
     * startIndex and limit pick the page, and tag narrows it, as in ContactRemoteDataStore.sync.
     */
    fun sync(startIndex: Int, limit: Int, tag: String): Completable

    fun syncIndexes(): Completable

    fun search(query: String, skip: Int, limit: Int, tag: String): Single<SearchNetworkContactsResult>

    /**
     * Answers a typed ActiveContactResult, while the remote fetchActiveContacts answers raw JSON.
     */
    fun getActiveContacts(): Single<ActiveContactResult>

    /**
     * Uses the same paging and tag arguments as sync, but answers the raw JSON page.
     */
    fun getContactsByTag(startIndex: Int, limit: Int, tag: String): Single<JSONArray>
}
