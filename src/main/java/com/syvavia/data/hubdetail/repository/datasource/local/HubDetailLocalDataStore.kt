/*
 * Declares the local store of a discover hub: saving hub JSON, saving one group's members, and
 * streaming or deleting that group's HubMemberDB rows.
 */
package com.syvavia.data.hubdetail.repository.datasource.local

import com.syvavia.hub.HubMemberDB
import io.reactivex.Completable
import io.reactivex.Flowable
import org.json.JSONArray
import org.json.JSONObject

/**
 * A discover hub and its members in the local store.
 */
interface HubDetailLocalDataStore {

    fun save(jsonObject: JSONObject): Completable

    /**
     * Members arrive as a raw JSONArray for one group id.
     */
    fun saveHubMember(groupId: String, jsonArray: JSONArray): Completable

    fun getHubMember(groupId: String): Flowable<MutableList<HubMemberDB>>

    fun deleteAllMember(groupId: String): Completable
}
