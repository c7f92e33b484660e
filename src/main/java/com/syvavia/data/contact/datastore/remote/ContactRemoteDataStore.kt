package com.syvavia.data.contact.datastore.remote

import com.syvavia.search.model.SearchNetworkContactsResult
import io.reactivex.Single
import org.json.JSONArray
import org.json.JSONObject

/**
 * Contact calls of the app server.
 */
interface ContactRemoteDataStore {

    /** One page of the network's contacts (optionally of a tag), to store at startIndex. */
    fun sync(startIndex: Int, limit: Int, tag: String): Single<JSONArray>

    /** One page of the network's contacts, as the server sends it. */
    fun get(startIndex: Int, limit: Int, tag: String): Single<JSONArray>

    /** The indexes (first letters and their positions) of the contact list. */
    fun syncIndexes(): Single<JSONObject>

    fun search(query: String, skip: Int, limit: Int, tag: String): Single<SearchNetworkContactsResult>

    /** The contacts active now. */
    fun fetchActiveContacts(): Single<JSONObject>
}
