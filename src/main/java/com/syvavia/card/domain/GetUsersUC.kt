/*
 * Fetches users by id with a GET_BY_IDS request through RxEkoStream on the io scheduler, then
 * writes each entry of the returned JSON array into Realm.
 */
package com.syvavia.card.domain

import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.UserRequestAction
import com.syvavia.common.usecase.BaseLegacyUC
import com.syvavia.Models.User
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray

object GetUsersUC : BaseLegacyUC {
    fun execute(userIds: Array<String>): Completable {
        // The response is read as a JSONArray. An empty array stores nothing, and each entry goes
        // to User.createOrUpdate with its index.
        return RxEkoStream.send(UserRequestAction.GET_BY_IDS, userIds)
            .subscribeOn(Schedulers.io())
            .flatMapToRealmCompletable { realm, jsonArray: JSONArray ->
                (0 until jsonArray.length()).forEach { index ->
                    User.createOrUpdate(realm, jsonArray.optJSONObject(index))
                }
            }
    }
}
