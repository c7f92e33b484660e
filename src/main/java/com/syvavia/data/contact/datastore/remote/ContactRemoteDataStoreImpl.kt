/*
 * Answers each contact call by running the matching use case with the same arguments and returning
 * its Single unchanged. Threading, errors and response shape are therefore decided by the use
 * cases.
 */
package com.syvavia.data.contact.datastore.remote

import com.syvavia.search.model.SearchNetworkContactsResult
import com.syvavia.contacts.usecase.GetContactsLegacyUC
import com.syvavia.contacts.usecase.SyncContactsLegacyUC
import com.syvavia.data.contact.domain.GetActiveContactsLegacyUC
import com.syvavia.data.contact.domain.GetContactListIndexesLegacyUC
import com.syvavia.data.contact.domain.SearchContactsLegacyUC
import io.reactivex.Single
import org.json.JSONArray
import org.json.JSONObject

class ContactRemoteDataStoreImpl : ContactRemoteDataStore {

    /**
     * sync and get take the same arguments but run different use cases, SyncContactsLegacyUC and
     * GetContactsLegacyUC.
     */
    override fun sync(startIndex: Int, limit: Int, tag: String): Single<JSONArray> =
        SyncContactsLegacyUC.execute(startIndex, limit, tag)

    override fun get(startIndex: Int, limit: Int, tag: String): Single<JSONArray> =
        GetContactsLegacyUC.execute(startIndex, limit, tag)

    override fun syncIndexes(): Single<JSONObject> = GetContactListIndexesLegacyUC.execute()

    /**
     * skip, limit and tag go straight to the search use case; nothing here checks their range.
     */
    override fun search(query: String, skip: Int, limit: Int, tag: String): Single<SearchNetworkContactsResult> =
        SearchContactsLegacyUC.execute(query, skip, limit, tag)

    /**
     * Returns the server's JSON as is; turning it into active contacts is left to the caller.
     */
    override fun fetchActiveContacts(): Single<JSONObject> = GetActiveContactsLegacyUC.execute()
}
