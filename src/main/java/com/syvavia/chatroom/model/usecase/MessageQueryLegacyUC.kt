/*
 * Loads one segment of a thread's messages over the RPC stream and saves them into Realm. execute
 * runs this in the background with backoff retries and handles errors itself. executeWithReturn
 * hands back the bare Completable, leaving subscription, scheduling and errors to the caller. Both
 * methods share the same request parameters and save step.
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

class MessageQueryLegacyUC {

    fun execute(threadId: String, threadSegment: Long, direction: String, limit: Long) {
        val action = MessageRequestAction.FIND_BY_THREAD_SEGMENT
        val params = createParam(threadId, threadSegment, direction, limit)

        // retryWhen follows flatMapCompletable, so a failure while saving also resends the
        // request, up to the backoff's limit.
        RxEkoStream.send(action, params)
            .flatMapCompletable { result -> saveResult(result) }
            .subscribeOn(Schedulers.io())
            .retryWhen(ChatRoomBackOff.default())
            .subscribe(NoAction(), BaseErrorConsumer())
    }

    /**
     * No scheduler, retry or error handler is applied here; all of these are left to whoever
     * subscribes.
     */
    fun executeWithReturn(
        threadId: String,
        threadSegment: Long,
        direction: String,
        limit: Long
    ): Completable {
        val action = MessageRequestAction.FIND_BY_THREAD_SEGMENT
        val params = createParam(threadId, threadSegment, direction, limit)

        return RxEkoStream.send(action, params)
            .flatMapCompletable { result -> saveResult(result) }
    }

    private fun saveResult(result: RxRpcCallback.Result): Completable {
        return EkoRealmTransaction.executeAsCompletable { realm ->
            val result1 = result.result1
            // When result1 is absent, nothing is written.
            if (result1.isPresent) {
                val array = result1.get() as JSONArray
                val length = array.length()
                for (i in 0 until length) {
                    val jsonObject = array.optJSONObject(i)
                    jsonObject.put("syncState", 0)
                    Message.createOrUpdate(realm, jsonObject)
                }
            }
        }
    }

    /**
     * Builds a new request map for each call, keyed tid, threadSegment, direction and limit.
     * direction is passed through exactly as given.
     */
    private fun createParam(
        threadId: String,
        threadSegment: Long,
        direction: String,
        limit: Long
    ): MutableMap<String, Any> {
        val params: MutableMap<String, Any> = Maps.newHashMap()
        params["tid"] = threadId
        params["threadSegment"] = threadSegment
        params["direction"] = direction
        params["limit"] = limit
        return params
    }
}
