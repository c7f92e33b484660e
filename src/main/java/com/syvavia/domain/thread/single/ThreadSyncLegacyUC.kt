package com.syvavia.domain.thread.single

import com.syvavia.Models.Thread
import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.ThreadRequestAction
import com.syvavia.chatroom.ChatRoomBackOff
import com.syvavia.common.rx.NoAction
import com.syvavia.util.realm.EkoRealmTransaction
import com.syvavia.workflow.extendsions.rx.BaseErrorConsumer
import io.reactivex.Completable
import io.reactivex.functions.Function
import org.json.JSONObject

open class ThreadSyncLegacyUC {
    /**
     * Nothing is returned, so callers can neither cancel nor await this. Errors end in
     * BaseErrorConsumer.
     */
    fun execute(threadId: String, imagePreviewLength: Int) {
        val param = HashMap<String, Any>()
        param["imageLength"] = imagePreviewLength
        // retryWhen resubscribes upstream, so each back-off retry sends the request again and
        // repeats the save.
        RxEkoStream.send(ThreadRequestAction.GET_BY_ID, threadId, param)
            .map { eventAck -> eventAck.result1.get() as JSONObject }
            .flatMapCompletable(object : Function<JSONObject, Completable> {
                override fun apply(jsonObject: JSONObject): Completable {
                    return save(jsonObject)
                }

            })
            .retryWhen(ChatRoomBackOff.`default`())
            .subscribe(NoAction(), BaseErrorConsumer())
    }

    /**
     * Creates or updates the thread from the JSON inside one Realm transaction.
     */
    fun save(json: JSONObject): Completable {
        return EkoRealmTransaction.executeAsCompletable { realm ->
            Thread.createOrUpdate(realm, json)
        }
    }
}
