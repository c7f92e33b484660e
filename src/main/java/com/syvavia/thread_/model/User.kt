package com.syvavia.thread_.model

import com.syvavia.Models.UserDB

import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import com.syvavia.App.RealmLogger
import io.realm.Realm

import org.json.JSONObject

/**
 * Access to the stored users (UserDB rows of the app's Realm).
 */
object User {

    /**
     * A detached copy of user [userId]; a user not stored (yet) comes back as an empty user with
     * only the id, so callers can always render something.
     */
    @JvmStatic
    operator fun get(userId: String?): UserDB {
        val id = userId ?: ""
        if (id.isNotEmpty()) {
            val realm = RealmLogger.getInstance()
            try {
                realm.where(UserDB::class.java).equalTo("_id", id).findFirst()?.let {
                    return realm.copyFromRealm(it)
                }
            } finally {
                realm.close()
            }
        }
        return UserDB().apply { _id = id }
    }

    /**
     * Stores the user of [json] (fields the JSON lacks keep their stored values). Must run in a
     * transaction of [realm]; returns the stored row.
     */
    @JvmStatic
    fun createOrUpdate(realm: Realm, json: JSONObject): UserDB =
        realm.createOrUpdateObjectFromJson(UserDB::class.java, json)

    /**
     * Detached copies of the stored users among [userIds], in the order of the ids; ids of users
     * not stored are skipped. Read on the io scheduler.
     */
    @JvmStatic
    fun getContactUsers(userIds: Array<out String?>): Flowable<MutableList<UserDB>> =
        Flowable.fromCallable {
            val ids = userIds.filterNotNull().filter { it.isNotEmpty() }.distinct()
            val realm = RealmLogger.getInstance()
            try {
                val found = if (ids.isEmpty()) emptyList() else
                    realm.copyFromRealm(realm.where(UserDB::class.java).`in`("_id", ids.toTypedArray()).findAll())
                val byId = found.associateBy { it._id }
                ids.mapNotNull { byId[it] }.toMutableList()
            } finally {
                realm.close()
            }
        }.subscribeOn(Schedulers.io())
}
