/*
 * Declares the contact store's reads and writes. Reads look up one contact by getter or stream the
 * list indexes. Writes store server JSON pages, user arrays, indexes and last-seen times.
 */
package com.syvavia.data.contact.datastore.local

import com.google.gson.JsonArray
import com.syvavia.contacts.model.ActiveContact
import com.syvavia.contacts.model.ContactDB
import com.syvavia.contacts.model.ContactIndexListDB
import com.syvavia.realm.ContactDBSingleGetter
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import org.json.JSONArray
import org.json.JSONObject

/**
 * Contacts and their list indexes in the local store.
 */
interface ContactLocalDataStore {

    fun single(request: ContactDBSingleGetter): Single<ContactDB>

    fun managed(request: ContactDBSingleGetter): Flowable<ContactDB>

    fun indexes(): Flowable<List<ContactIndexListDB>>

    /**
     * startIndex sets where the page's contacts go in the list. It is the same startIndex that was
     * passed to ContactRemoteDataStore.sync for that page.
     */
    fun save(array: JSONArray, startIndex: Int): Completable

    /**
     * Takes a Gson JsonArray, while save takes an org.json JSONArray.
     */
    fun saveUsers(array: JsonArray): Completable

    fun saveIndexes(json: JSONObject): Completable

    /**
     * Takes the active contacts the server reported, so each one's last-seen value can be stored.
     */
    fun saveContactLastSeen(activeContactList: List<ActiveContact>): Completable
}
