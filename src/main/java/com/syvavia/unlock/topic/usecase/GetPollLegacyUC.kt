/*
 * Fetches one poll by id over the stream with the request subscribed on an IO thread, then writes
 * the response into Realm inside a transaction. The returned Completable ends once that write
 * finishes.
 */
package com.syvavia.unlock.topic.usecase

import com.syvavia.Models.Poll
import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.PollRequestAction
import com.syvavia.common.usecase.BaseLegacyUC
import com.syvavia.util.realm.EkoRealmTransaction
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

object GetPollLegacyUC : BaseLegacyUC {

    fun execute(id: String): Completable =
            RxEkoStream.send(PollRequestAction.GET, id)
                    .subscribeOn(Schedulers.io())
                    .flatMapCompletable {
                        EkoRealmTransaction.executeAsCompletable { realm ->
                            if (it.result1.isPresent) {
                                val data = it.result1.get() as JSONObject
                                Poll.createOrUpdate(realm, data)
                            }
                        }
                    }
}
