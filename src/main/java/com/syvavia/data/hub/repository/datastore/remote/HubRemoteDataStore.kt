/*
 * Declares the server calls that create a discover hub from a HubModel, either public or private
 * with a list of member strings; each call answers with the server's JSON reply.
 */
package com.syvavia.data.hub.repository.datastore.remote

import com.syvavia.unlock.model.HubModel
import io.reactivex.Single
import org.json.JSONObject

/**
 * Creating discover hubs on the app server.
 */
interface HubRemoteDataStore {

    fun createPublicHub(hubModel: HubModel): Single<JSONObject>

    fun createPrivateHub(hubModel: HubModel, members: MutableList<String>): Single<JSONObject>
}
