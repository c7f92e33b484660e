/*
 * Fetches a user by id from the server, creates or updates that user in Realm, and emits a
 * detached copy. The request is subscribed on the io scheduler. The JSON result is written inside
 * a Realm transaction, and the copy is pushed to the subscriber from within that transaction.
 */
package com.syvavia.workflow.domain

import com.syvavia.Models.UserDB
import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.UserRequestAction
import com.syvavia.util.realm.EkoRealmTransaction

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

object GetUserUC {

    fun execute(userId: String): Single<UserDB> {
        return Single.fromPublisher<UserDB> { subscriber ->
            RxEkoStream.send(UserRequestAction.GET_BY_ID, userId)
                .map { it.result1.get() as JSONObject }
                .subscribeOn(Schedulers.io())
                .flatMapCompletable { jsonObject ->
                    EkoRealmTransaction.executeAsCompletable { realm ->
                        val user: UserDB = realm.createOrUpdateObjectFromJson(UserDB::class.java, jsonObject)
                        // copyFromRealm detaches the object so it stays usable after the
                        // transaction closes and on other threads.
                        val userUnmanaged = realm.copyFromRealm(user)
                        subscriber.onNext(userUnmanaged)
                    }
                }
                .toFlowable<UserDB>()
                .subscribe(subscriber)
        }
    }
}
