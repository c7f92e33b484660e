/*
 * Hub detail repository that splits work between a remote store and a local store. Updates and
 * member fetches go to the remote store. Reads, plain saves and member deletion go only to the
 * local store. Fetched member pages reach callers by being written locally and then read back
 * through getHubMember.
 */
package com.syvavia.data.hubdetail.repository.datasource

import com.syvavia.data.hubdetail.repository.datasource.local.HubDetailLocalDataStore
import com.syvavia.data.hubdetail.repository.datasource.remote.HubDetailRemoteDataStore
import com.syvavia.hub.HubMemberDB
import com.syvavia.unlock.model.HubModel
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import org.json.JSONObject

class HubDetailRepositoryImpl
(val remoteDataStore: HubDetailRemoteDataStore,
 val localDataStore: HubDetailLocalDataStore) : HubDetailRepository {


    override fun updatePublicHub(hubModel: HubModel, usersRemoved: MutableList<String>, usersAdded: MutableList<String>): Single<JSONObject> {
        return remoteDataStore.updatePublicHub(hubModel, usersRemoved, usersAdded)

    }

    // Fetches one page of members (skip and limit are passed through unchanged) and stores them
    // under groupId. Nothing is emitted, so callers must observe getHubMember to see the saved
    // rows. A remote error skips the save and fails the Completable.
    override fun getUsersGroup(groupId: String, skip: Int, limit: Int): Completable {
        return remoteDataStore.getUsersGroup(groupId, skip, limit)
                .flatMapCompletable { jsonArray -> localDataStore.saveHubMember(groupId, jsonArray) }
    }


    override fun save(jsonObject: JSONObject): Completable {
        return localDataStore.save(jsonObject)
    }


    override fun getHubMember(groupId: String): Flowable<MutableList<HubMemberDB>> {
        return localDataStore.getHubMember(groupId)
    }

    // Removes only the locally stored members of this group and makes no remote call.
    override fun deleteAllMember(groupId: String): Completable {
        return localDataStore.deleteAllMember(groupId)
    }

}
