/*
 * Forwards hub creation to the remote data store, which can be injected and defaults to
 * HubRemoteDataStoreImpl. No scheduler is set here, so callers choose the threads, and the members
 * list is passed on unchanged.
 */
package com.syvavia.unlock.hub.viewmodel

import androidx.lifecycle.ViewModel
import com.syvavia.data.hub.repository.datastore.remote.HubRemoteDataStore
import com.syvavia.data.hub.repository.datastore.remote.HubRemoteDataStoreImpl
import com.syvavia.unlock.model.HubModel
import io.reactivex.Single
import org.json.JSONObject

/** Creates hubs on the server; answers with the created hub. */
class CreateHubViewModel(
    private val remote: HubRemoteDataStore = HubRemoteDataStoreImpl()
) : ViewModel() {

    fun createPublicHub(hub: HubModel): Single<JSONObject> = remote.createPublicHub(hub)

    fun createPrivateHub(hub: HubModel, members: MutableList<String>): Single<JSONObject> =
        remote.createPrivateHub(hub, members)
}
