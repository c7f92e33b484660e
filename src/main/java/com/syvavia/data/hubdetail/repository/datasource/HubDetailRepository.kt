/*
 * Declares the hub detail operations for callers. The update and user-page calls have the same
 * names as the HubDetailRemoteDataStore calls, and the save, stream and delete calls match
 * HubDetailLocalDataStore.
 */
package com.syvavia.data.hubdetail.repository.datasource

import com.syvavia.hub.HubMemberDB
import com.syvavia.unlock.model.HubModel
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import org.json.JSONObject

/**
 * A discover hub's details and members.
 */
interface HubDetailRepository {

    fun updatePublicHub(hubModel: HubModel, usersRemoved: MutableList<String>, usersAdded: MutableList<String>): Single<JSONObject>

    /**
     * Pages by skip and limit but returns only completion, while
     * HubDetailRemoteDataStore.getUsersGroup, with the same parameters, returns the JSONArray.
     */
    fun getUsersGroup(groupId: String, skip: Int, limit: Int): Completable

    fun save(jsonObject: JSONObject): Completable

    /**
     * Streams the group's stored members as a mutable list of HubMemberDB.
     */
    fun getHubMember(groupId: String): Flowable<MutableList<HubMemberDB>>

    fun deleteAllMember(groupId: String): Completable
}
