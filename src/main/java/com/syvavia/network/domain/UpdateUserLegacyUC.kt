/*
 * Sends a user UPDATE request over the Rx stream, with or without a parameter map, and turns the
 * JSON reply into a Completable that writes to Realm. The write stores the user from the reply,
 * then rebuilds the first stored account record from that user so its user link and admin flag
 * follow the update.
 */
package com.syvavia.network.domain

import com.syvavia.Models.AccountDB
import com.syvavia.Models.User
import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.UserRequestAction
import com.syvavia.common.usecase.BaseLegacyUC
import com.syvavia.realm.AccountDBGetter
import com.syvavia.realm.UserDBGetter
import com.syvavia.util.realm.Accounts

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

import org.json.JSONObject

object UpdateUserLegacyUC : BaseLegacyUC {

    fun execute(params: Map<String?, Any?>? = null)
            : Completable {

        // A null map sends the request with no parameters at all rather than with an empty map.
        val stream = if (params != null) {
            RxEkoStream.send(UserRequestAction.UPDATE, params)
        } else {
            RxEkoStream.send(UserRequestAction.UPDATE)
        }.subscribeOn(Schedulers.io())

        return flatMapToRealmCompletable(stream) { realm: Realm, result: JSONObject ->
            User.createOrUpdate(realm, result)
            // Runs after createOrUpdate inside the same callback and receives the same realm for
            // its insert.
            this.updateAccount(realm)
        }
    }

    fun updateAccount(realm: Realm) {
        // update related account
        val accounts = AccountDBGetter.with().first().get()
        val accountId = accounts?.user?._id

        // A missing first account, a missing user on it or an empty id skips the account update
        // entirely.
        if (accountId != null && accountId.isNotEmpty()) {
            val user = UserDBGetter.with()._idEqualTo(accountId).get()
            // A fresh AccountDB with the same uid replaces the stored one through insertOrUpdate,
            // carrying uid, user and the user's network-admin flag.
            val account = AccountDB()
            account.setUid(accountId)
            account.setUser(user)
            // If no user is found for the id, the admin flag falls back to false.
            account.setAdmin(user?.isNetworkAdmin ?: false)
            realm.insertOrUpdate(account)
            Accounts.updateSelfUserId(account)
        }
    }
}
