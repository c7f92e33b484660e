/*
 * Reads and writes the contact data kept in Realm. `single` and `managed` look up one ContactDB
 * through a ContactDBSingleGetter, and `indexes` streams the ContactIndexListDB rows. Saves of
 * contact, user and index JSON each run in one EkoRealmTransaction completable. Last-seen updates
 * go through the getter and editor chains instead and are not wrapped in EkoRealmTransaction.
 */
package com.syvavia.data.contact.datastore.local

import com.syvavia.App.RealmLogger
import com.syvavia.card.util.EkoRealmQueryFactory
import com.syvavia.contacts.model.ActiveContact
import com.syvavia.contacts.model.ContactDB
import com.syvavia.contacts.model.ContactIndexListDB
import com.syvavia.contacts.model.Contacts
import com.syvavia.realm.ContactDBGetter
import com.syvavia.realm.ContactDBSingleGetter
import com.syvavia.realm.UserDBGetter
import com.syvavia.thread_.model.User
import com.syvavia.util.realm.EkoRealmTransaction
import com.google.gson.JsonArray
import com.google.gson.JsonObject

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.realm.Realm
import io.realm.RealmQuery

import org.json.JSONArray
import org.json.JSONObject

class ContactLocalDataStoreImpl : ContactLocalDataStore {

    /**
     * The lookup is deferred: request.get() runs only when subscribed, on the subscriber's thread,
     * and any exception it throws becomes the Single's error.
     */
    override fun single(request: ContactDBSingleGetter): Single<ContactDB> {
        return Single.fromCallable {
            request.get()
        }
    }

    /**
     * Realm async queries need a thread with a Looper, so this must be subscribed from one; the
     * Flowable emits again whenever Realm updates the object.
     */
    override fun managed(request: ContactDBSingleGetter): Flowable<ContactDB> {
        val realm = RealmLogger.getInstance()
        // This Realm must stay open while the async query and its Flowable are live. It is closed
        // once the stream completes, errors or is cancelled.
        return request.applyCommandsToRealmQuery(realm).findFirstAsync()
            .asFlowable<ContactDB>()
            .doFinally {
                realm.close()
            }
    }

    override fun indexes(): Flowable<List<ContactIndexListDB>> =
        EkoRealmQueryFactory<ContactIndexListDB>().createFlowable(
            object : EkoRealmQueryFactory.RealmQueryCommand<ContactIndexListDB> {
                override fun query(realm: Realm): RealmQuery<ContactIndexListDB> =
                    realm.where(ContactIndexListDB::class.java)
            },
            true
        )

    override fun save(array: JSONArray, startIndex: Int): Completable = EkoRealmTransaction.executeAsCompletable { realm ->
        saveContactsArray(realm, array, startIndex)
    }

    override fun saveUsers(array: JsonArray): Completable = EkoRealmTransaction.executeAsCompletable { realm ->
        saveUsers(realm, array)
    }

    override fun saveIndexes(json: JSONObject): Completable = EkoRealmTransaction.executeAsCompletable { realm ->
        insertIndexes(realm, json)
    }

    /**
     * Each contact's lastSeen is written to both its ContactDB and its User record, matched by the
     * same _id; an empty list completes with no writes.
     */
    override fun saveContactLastSeen(activeContactList: List<ActiveContact>): Completable {
        return Completable.fromCallable {
            activeContactList.forEach {
                saveContactLastSeen(it)
                saveUserLastSeen(it)
            }
        }
    }

    private fun saveUsers(realm: Realm, array: JsonArray) {
        // Elements that are not objects are skipped; each object is re-serialized because
        // User.createOrUpdate takes an org.json JSONObject, not a Gson one.
        array.filterIsInstance<JsonObject>().forEach { json ->
            User.createOrUpdate(realm, JSONObject(json.toString()))
        }
    }

    private fun saveContactsArray(realm: Realm, array: JSONArray, startIndex: Int) {
        // Positions are offset by startIndex, so with startIndex 20 the third element (i = 2) is
        // stored at 22; unlike saveUsers, a non-object element makes getJSONObject throw.
        for (i in 0 until array.length()) {
            val userObj = array.getJSONObject(i)
            User.createOrUpdate(realm, userObj)
            Contacts.createOrUpdate(realm, userObj, startIndex + i)
        }
    }

    private fun insertIndexes(realm: Realm, json: JSONObject) {
        val contactIndexListDB = realm.createOrUpdateObjectFromJson(ContactIndexListDB::class.java, json)
        // Each child index takes the list's timestamp, so all entries saved together share one
        // value.
        contactIndexListDB.data.forEach { contactIndexDB ->
            contactIndexDB.timestamp = contactIndexListDB.timestamp
        }
    }

    private fun saveContactLastSeen(activeContact: ActiveContact) {
        ContactDBGetter
            .`with`()
            ._idEqualTo(activeContact._id)
            .edit()
            .setLastSeen(activeContact.lastSeen)
            .execute()
    }

    private fun saveUserLastSeen(activeContact: ActiveContact) {
        UserDBGetter
            .`with`()
            ._idEqualTo(activeContact._id)
            .edit()
            .setLastSeen(activeContact.lastSeen)
            .execute()
    }
}
