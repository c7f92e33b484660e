/*
 * Realm-backed local store for hub group data and hub members. Members are stored as HubMemberDB
 * rows tagged with a gid. The gid is the key that getHubMember and deleteAllMember filter on.
 * Writes go through RealmUtil transactions and are adapted to Completable.
 */
package com.syvavia.data.hubdetail.repository.datasource.local

import com.syvavia.App.RealmLogger
import com.syvavia.Models.Group
import com.syvavia.card.util.EkoRealmQueryFactory
import com.syvavia.common.json.EkoGsonProvider
import com.syvavia.eko.Utils.RealmUtil
import com.syvavia.hub.HubMemberDB
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Flowable
import io.realm.Realm
import io.realm.RealmQuery
import org.json.JSONArray
import org.json.JSONObject

class HubDetailLocalDataStoreImpl : HubDetailLocalDataStore {

    /**
     * Completes only when the async transaction's success callback runs. A failure in
     * Group.createOrUpdate reaches the subscriber through onError.
     */
    override fun save(jsonObject: JSONObject): Completable {
        return Completable.create { emiter ->
            RealmUtil.executeTransactionAsync(RealmLogger.getConfig(), { realm ->
                Group.createOrUpdate(realm, jsonObject)
            }, { emiter.onComplete() }, { emiter.onError(it) })
        }
    }


    /**
     * All members of the array are written in one transaction, so a bad element fails the whole
     * batch. An empty array commits nothing and still completes.
     */
    override fun saveHubMember(groupId: String, jsonArray: JSONArray): Completable {
        return Completable.create { emiter ->
            RealmUtil.executeTransactionAsync(RealmLogger.getConfig(), { realm ->
                // Each member is tagged with its group id before it is stored
                for (i in 0 until jsonArray.length()) {
                    var objectJson = jsonArray.getJSONObject(i)
                    // Parses with the app's Gson provider, then re-serialises with a plain Gson
                    // after gid is set. This is needed because createOrUpdateObjectFromJson takes
                    // a JSON string.
                    var db = EkoGsonProvider.get().fromJson(objectJson.toString(), HubMemberDB::class.java)
                    // Without this tag the row would never match the gid filters used for reading
                    // and deleting.
                    db.gid = groupId
                    realm.createOrUpdateObjectFromJson(HubMemberDB::class.java, Gson().toJson(db))
                }
            }, { emiter.onComplete() }, { emiter.onError(it) })
        }
    }



    /**
     * Query results are copied into a new mutable list on each emission of the factory's Flowable.
     */
    override fun getHubMember(groupId: String): Flowable<MutableList<HubMemberDB>> {
        return EkoRealmQueryFactory<HubMemberDB>().createFlowable(object : EkoRealmQueryFactory.RealmQueryCommand<HubMemberDB> {
            override fun query(realm: Realm): RealmQuery<HubMemberDB> {
                return realm.where(HubMemberDB::class.java).equalTo("gid", groupId)
            }

        }).map { it.toMutableList() }
    }


    /**
     * The transaction runs synchronously on whichever thread subscribes. An empty match deletes
     * nothing and still completes.
     */
    override fun deleteAllMember(groupId: String): Completable {
        return  Completable.fromCallable {
            RealmUtil.executeTransaction(RealmLogger.getConfig(), {realm ->
                realm.where(HubMemberDB::class.java).equalTo("gid", groupId).findAll().deleteAllFromRealm()

            })
        }
    }
}
