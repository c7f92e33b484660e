/*
 * Requests the latest messages of a thread over the RPC stream and writes them into Realm as
 * fire-and-forget work. The whole request is retried with the shared chat room backoff. Nothing is
 * returned, and errors left after the last retry go to BaseErrorConsumer.
 */
package com.syvavia.chatroom.model.usecase

import com.syvavia.Models.Message
import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.MessageRequestAction
import com.syvavia.chatroom.ChatRoomBackOff
import com.syvavia.common.rx.NoAction
import com.syvavia.core.service.rxsocket.RxRpcCallback
import com.syvavia.util.realm.EkoRealmTransaction
import com.syvavia.workflow.extendsions.rx.BaseErrorConsumer
import com.google.common.collect.Maps

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

import org.json.JSONArray

class MessageQueryLatestLegacyUC {

    fun execute(threadId: String, limit: Long) {
        val action = MessageRequestAction.GET_LATEST
        val params: MutableMap<String, Any> = Maps.newHashMap()
        params["tid"] = threadId
        params["limit"] = limit

        // retryWhen comes after flatMapCompletable, so a failed Realm save also resubscribes and
        // resends the request. subscribeOn moves the subscription onto the io scheduler.
        RxEkoStream.send(action, params)
            .flatMapCompletable { result -> saveResult(result) }
            .subscribeOn(Schedulers.io())
            .retryWhen(ChatRoomBackOff.default())
            .subscribe(NoAction(), BaseErrorConsumer())
    }

    private fun saveResult(result: RxRpcCallback.Result): Completable {
        return EkoRealmTransaction.executeAsCompletable { realm ->
            val result1 = result.result1
            if (result1.isPresent) {
                val array = result1.get() as JSONArray
                val length = array.length()
                for (i in 0 until length) {
                    val jsonObject = array.optJSONObject(i)
                    // Every message in the array is stored with syncState 0 through
                    // createOrUpdate.
                    jsonObject.put("syncState", 0)
                    Message.createOrUpdate(realm, jsonObject)
                }
            }
        }
    }
}
