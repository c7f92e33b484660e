/*
 * Reads and writes users in the local Realm database behind Rx types. Work runs only on
 * subscription. The Flowable reads open a Realm instance and close it in doFinally, so the
 * instance lives exactly as long as the subscription. getUser copies its results out of Realm,
 * while managed emits live managed objects.
 */
package com.syvavia.data.user.datastore.local

import com.syvavia.App.RealmLogger
import com.syvavia.Models.User
import com.syvavia.Models.UserDB
import com.syvavia.eko.Utils.RealmUtil
import com.syvavia.realm.UserDBGetter
import com.syvavia.realm.UserDBSingleGetter
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import org.json.JSONArray
import org.json.JSONObject

class UserLocalDataStoreImpl : UserLocalDataStore {

    override fun single(request: UserDBSingleGetter): Single<UserDB> {
        return Single.fromCallable { request.get() }
    }

    override fun managed(request: UserDBSingleGetter): Flowable<UserDB> {
        // The realm stays open while results are emitted, since they are managed objects, and
        // closes when the stream ends or is disposed.
        val realm = RealmLogger.getInstance()
        return request.applyCommandsToRealmQuery(realm).findFirstAsync().asFlowable<UserDB>()
                .doFinally { realm.close() }
    }

    override fun getUser(userId: String): Flowable<List<UserDB>> {
        val realm = RealmLogger.getInstance()
        // Copying detaches each emitted list from the realm, so items stay readable after
        // doFinally closes the instance. An unknown id yields an empty list.
        return realm.where(UserDB::class.java).equalTo("_id", userId).findAll().asFlowable()
                .map { realm.copyFromRealm(it) }
                .doFinally { realm.close() }
    }

    override fun getFavoriteContacts(): Flowable<List<UserDB>> {
        val realm = RealmLogger.getInstance()
        // Favorites are ordered by contact index first, then by contact sorting key.
        return UserDBGetter.with()
                .isFavoriteContactEqualTo(true)
                .sortByContact_index()
                .sortByContactSortingKey()
                .acceptEmpty()
                .getAsync(realm)
                .map { results ->
                    results.toList()
                }
                .doFinally { realm.close() }
    }

    override fun save(array: JSONArray): Completable {
        return Completable.create { e ->
            RealmUtil.executeTransactionAsync(RealmLogger.getConfig()
            ) { realm1 ->
                val count = array.length()
                // The loop runs inside one async transaction and creates or updates one user per
                // element. An empty array writes nothing.
                for (i in 0 until count) {
                    User.createOrUpdate(realm1, array.optJSONObject(i))
                }
                e.onComplete()
            }
        }
    }

    override fun save(json: JSONObject): Completable {
        return Completable.fromCallable {
            // use closes the instance after the synchronous transaction even if createOrUpdate
            // throws, and that error reaches the subscriber.
            RealmLogger.getInstance().use { realm -> realm.executeTransaction { User.createOrUpdate(it, json) } }
        }
    }

    override fun addFavoriteContact(userId: String): Completable {
        return Completable.fromCallable {
            RealmLogger.getInstance().use { realm ->
                realm.executeTransaction {
                    // An unknown userId matches no user, so the ?. call skips the update and the
                    // transaction writes nothing. removeFavoriteContact does the same with false.
                    UserDBGetter.with()
                            ._idEqualTo(userId)
                            .get(it)?.setFavoriteContact(true)
                }
            }
        }
    }

    override fun removeFavoriteContact(userId: String): Completable {
        return Completable.fromCallable {
            RealmLogger.getInstance().use { realm ->
                realm.executeTransaction {
                    UserDBGetter.with()
                            ._idEqualTo(userId)
                            .get(it)?.setFavoriteContact(false)
                }
            }
        }
    }
}
