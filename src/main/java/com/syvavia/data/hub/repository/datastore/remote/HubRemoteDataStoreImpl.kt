/*
 * Sends a hub-creation RPC over RxEkoStream and turns the reply into a JSONObject. Both methods
 * use the same CREATE_DISCOVER_HUB action. The private variant also sends the member id list. If
 * result1 does not hold a JSONObject, the cast throws inside map and the Single ends with that
 * error.
 */
package com.syvavia.data.hub.repository.datastore.remote

import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.RPCAction
import com.syvavia.Stream.requests.UnlockRequestAction
import com.syvavia.core.service.rxsocket.RxRpcCallback
import com.syvavia.unlock.model.HubModel
import io.reactivex.Single
import org.json.JSONObject

class HubRemoteDataStoreImpl : HubRemoteDataStore {

    override fun createPublicHub(hubModel: HubModel): Single<JSONObject> {
        return RxEkoStream.send(
                UnlockRequestAction.CREATE_DISCOVER_HUB as RPCAction,
                hubModel)
                .map { response: RxRpcCallback.Result -> response.result1.get() as JSONObject }

    }

    /**
     * Same action as the public hub. The only difference is the extra members argument, so the
     * request payload decides whether the hub is private.
     */
    override fun createPrivateHub(hubModel: HubModel, members: MutableList<String>): Single<JSONObject> {
        return RxEkoStream.send(
                UnlockRequestAction.CREATE_DISCOVER_HUB as RPCAction,
                hubModel, members)
                .map { response: RxRpcCallback.Result -> response.result1.get() as JSONObject }

    }
}
