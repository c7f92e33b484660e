/*
 * Fetches a page of network contacts whose offset is rounded down to a page boundary, and can also
 * store that page in Realm. execute only sends the request. executeAndSave runs execute and then,
 * in one transaction, saves each user and records the whole array under the same pivot.
 */
package com.syvavia.contacts.usecase

import com.elvivik.socialcloud.uikit.common.common.isNotEmptyOrBlank
import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.UserRequestAction
import com.syvavia.common.usecase.BaseLegacyUC
import com.syvavia.contacts.model.Contacts
import com.syvavia.thread_.model.User
import com.syvavia.util.realm.EkoRealmTransaction

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import org.json.JSONArray

object SyncContactsLegacyUC : BaseLegacyUC {

    fun execute(skip: Int, limit: Int, tag: String = ""): Single<JSONArray> {
        // A blank or empty tag is left out of the request rather than sent as an argument.
        return if (tag.isNotEmptyOrBlank()) {
            RxEkoStream.send(UserRequestAction.GET_NETWORK_CONTACTS, getPivot(skip, limit), limit, tag)
                .mapResults<JSONArray>()
                .subscribeOn(Schedulers.io())
        } else {
            RxEkoStream.send(UserRequestAction.GET_NETWORK_CONTACTS, getPivot(skip, limit), limit)
                .mapResults<JSONArray>()
                .subscribeOn(Schedulers.io())
        }
    }

    fun executeAndSave(skip: Int, limit: Int, tag: String = ""): Completable {
        return execute(skip, limit, tag).flatMapCompletable { contacts ->
            EkoRealmTransaction.executeAsCompletable { realm ->
                for (i in 0 until contacts.length()) {
                    User.createOrUpdate(realm, contacts.getJSONObject(i))
                }
                // Uses the same pivot as the request, so the stored page matches the offset that
                // was fetched.
                Contacts.createOrUpdate(realm, contacts, getPivot(skip, limit))
            }
        }
    }

    /**
     * Rounds skip down to a multiple of limit using integer division; for example, skip 25 with
     * limit 10 gives 20. A limit of zero throws ArithmeticException.
     */
    fun getPivot(skip: Int, limit: Int): Int {
        return ((skip / limit) * limit)
    }
}
