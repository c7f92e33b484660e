/*
 * Requests one group with GET_BY_ID on the IO scheduler, then upserts it into Realm with
 * Group.createOrUpdate. The params are passed to the request unchanged, and result1 must hold a
 * JSONObject or the cast fails.
 */
package com.syvavia.messageforwarding.domain

import com.syvavia.Models.Group
import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.GroupRequestAction
import com.syvavia.common.usecase.BaseLegacyUC
import com.syvavia.util.realm.EkoRealmTransaction
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

object GetGroupLegacyUC : BaseLegacyUC {
    fun execute(
        vararg params: Any
    ): Completable = RxEkoStream.send(GroupRequestAction.GET_BY_ID, *params)
        .subscribeOn(Schedulers.io())
        .flatMapCompletable { result ->
            val group = result.result1.get() as JSONObject

            EkoRealmTransaction.executeAsCompletable { realm ->
                Group.createOrUpdate(realm, group)
            }
        }
}
