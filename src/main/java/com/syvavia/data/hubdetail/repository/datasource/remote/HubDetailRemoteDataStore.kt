/*
 * Declares the server calls that update a public hub and fetch one page of a group's users as raw
 * JSON.
 */
package com.syvavia.data.hubdetail.repository.datasource.remote

import com.syvavia.unlock.model.HubModel
import io.reactivex.Single
import org.json.JSONArray
import org.json.JSONObject

/**
 * Discover hub calls of the app server.
 */
interface HubDetailRemoteDataStore {

    /**
     * Takes read-only List parameters, so the MutableList values HubDetailRepository takes can be
     * passed as they are.
     */
    fun updatePublicHub(hubModel: HubModel, usersRemoved: List<String>, usersAdded: List<String>): Single<JSONObject>

    fun getUsersGroup(groupId: String, skip: Int, limit: Int): Single<JSONArray>
}
