/*
 * Declares the Realm store of users: reads by getter or by id, favorite contacts, saves from JSON,
 * and changes to favorites.
 */
package com.syvavia.data.user.datastore.local

import com.syvavia.Models.UserDB
import com.syvavia.realm.UserDBSingleGetter
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import org.json.JSONArray
import org.json.JSONObject

/**
 * Users in the local store.
 */
interface UserLocalDataStore {

    fun single(request: UserDBSingleGetter): Single<UserDB>

    /**
     * single answers once, while managed streams the user for the same getter.
     */
    fun managed(request: UserDBSingleGetter): Flowable<UserDB>

    fun getUser(userId: String): Flowable<List<UserDB>>

    fun getFavoriteContacts(): Flowable<List<UserDB>>

    /**
     * The overloads take either a JSONArray of users or one JSONObject.
     */
    fun save(array: JSONArray): Completable

    fun save(json: JSONObject): Completable

    fun addFavoriteContact(userId: String): Completable

    fun removeFavoriteContact(userId: String): Completable
}
