/*
 * Sends two requests over RxEkoStream, a public-hub membership update and a paged read of a
 * group's users, and casts each reply's first result to the expected JSON type.
 */
package com.syvavia.data.hubdetail.repository.datasource.remote

import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.UnlockRequestAction
import com.syvavia.unlock.model.HubModel

import io.reactivex.Single

import java.util.HashMap

import org.json.JSONArray
import org.json.JSONObject

class HubDetailRemoteDataStoreImpl : HubDetailRemoteDataStore {

    override fun updatePublicHub(hubModel: HubModel, usersRemoved: List<String>, usersAdded: List<String>): Single<JSONObject> {
        val map = HashMap<String, Any>()

        map["removedUsers"] = usersRemoved
        map["addedUsers"] = usersAdded

        // If the first result is not a JSONObject, the cast throws inside map and the Single fails
        // with that error instead of emitting.
        return RxEkoStream.send(UnlockRequestAction.UPDATE_DISCOVER_HUB, hubModel, map)
                .map { it.result1.get() as JSONObject }
    }

    override fun getUsersGroup(groupId: String, skip: Int, limit: Int): Single<JSONArray> {
        val map = HashMap<String, Any>()

        map["skip"] = skip
        map["limit"] = limit

        return RxEkoStream.send(UnlockRequestAction.GET_USERS_GROUP, groupId, map)
                .map { it.result1.get() as JSONArray }
    }

}
