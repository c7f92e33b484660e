/*
 * Fetches a user by id through RxEkoStream on the io scheduler, casts the reply's result1 to a
 * JSONObject, and writes that JSON into Realm inside an EkoRealmTransaction; the returned
 * Completable finishes when that write does.
 */
package com.syvavia.form.usecase

import com.syvavia.Models.User
import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.UserRequestAction
import com.syvavia.common.usecase.BaseLegacyUC
import com.syvavia.core.service.rxsocket.RxRpcCallback
import com.syvavia.util.realm.EkoRealmTransaction
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import org.json.JSONObject

object FormUserLegacyUC : BaseLegacyUC {

    fun execute(userId: String): Completable =
        RxEkoStream.send(UserRequestAction.GET_BY_ID, userId)
            .subscribeOn(Schedulers.io())
            .map { it.toJsonObject() }
            .flatMapCompletable(::saveUser)

    /**
     * The cast fails the stream with a cast exception if result1 holds anything other than a
     * non-null JSONObject.
     */
    private fun RxRpcCallback.Result.toJsonObject(): JSONObject =
        result1.get() as JSONObject

    /**
     * The user is created or updated from the whole JSON first, so the extras below are written
     * onto that same user object.
     */
    private fun saveUser(result: JSONObject): CompletableSource =
        EkoRealmTransaction.executeAsCompletable { realm: Realm ->
            val user = User.createOrUpdate(realm, result)
            // A missing "extras" object leaves the stored extra data as it is.
            val extras: JSONObject? = result.optJSONObject("extras")
            if (extras != null) user.db.setExtraData(extras.toString())
        }
}
