/*
 * Contact repository that puts a local store and a remote store behind one interface.
 * Single-record and index reads come only from the local store, and last-seen updates only write
 * to it. Sync and search fetch from the remote first and then write the reply into the local store
 * before they complete. Active contacts and tag lookups go only to the remote, with no local
 * write.
 */
package com.syvavia.data.contact.repository

import com.syvavia.contacts.model.ActiveContact
import com.syvavia.contacts.model.ActiveContactResult
import com.syvavia.data.contact.datastore.local.ContactLocalDataStore
import com.syvavia.data.contact.datastore.remote.ContactRemoteDataStore
import com.syvavia.realm.ContactDBSingleGetter
import com.syvavia.search.model.SearchNetworkContactsResult
import com.google.gson.Gson
import com.google.gson.JsonArray

import io.reactivex.Completable
import io.reactivex.Single

import org.json.JSONArray

class ContactRepositoryImpl(private val local: ContactLocalDataStore,
                            private val remote: ContactRemoteDataStore) : ContactRepository {

    override fun single(request: ContactDBSingleGetter) = local.single(request)

    override fun indexes() = local.indexes()

    override fun updateContactLastSeen(activeContactList: MutableList<ActiveContact>): Completable {
        return this.local.saveContactLastSeen(activeContactList)
    }

    /**
     * The page is saved together with startIndex, so the local store gets the offset the remote
     * page began at.
     */
    override fun sync(startIndex: Int, limit: Int, tag: String): Completable =
            remote.sync(startIndex, limit, tag).flatMapCompletable { local.save(it, startIndex) }

    override fun syncIndexes(): Completable =
            remote.syncIndexes().flatMapCompletable { local.saveIndexes(it) }

    override fun search(query: String,
                        skip: Int,
                        limit: Int,
                        tag: String): Single<SearchNetworkContactsResult> {
        // The remote result is emitted only after saveUsers completes; if that save fails, the
        // Single fails and no result is emitted.
        return remote.search(query, skip, limit, tag).flatMap {
            val gson = Gson()
            // getData() is serialised to a Gson tree and read as an array, so it must serialise to
            // a JSON array.
            val jsonData: JsonArray = gson.toJsonTree(it.getData()).asJsonArray
            local.saveUsers(jsonData).andThen(Single.just(it))
        }
    }

    override fun getActiveContacts() : Single<ActiveContactResult> {
        // The remote reply is turned into a string and parsed again by Gson into
        // ActiveContactResult.
        return this.remote.fetchActiveContacts().map {
            Gson().fromJson<ActiveContactResult>(it.toString(), ActiveContactResult::class.java)
        }
    }

    override fun getContactsByTag(startIndex: Int, limit: Int, tag: String): Single<JSONArray> {
        return this.remote.get(startIndex,limit,tag)
    }

}
