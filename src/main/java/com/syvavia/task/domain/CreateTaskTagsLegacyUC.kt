/*
 * Creates a task tag on the server from the given text and saves the returned tag JSON locally in
 * a Realm transaction, completing once it is stored.
 */
package com.syvavia.task.domain

import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.TaskRequestAction
import com.syvavia.common.usecase.BaseLegacyUC
import com.syvavia.util.realm.EkoRealmTransaction
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

object CreateTaskTagsLegacyUC: BaseLegacyUC {
    fun execute(tag: String): Completable =

            RxEkoStream
                    .send(TaskRequestAction.CREATE_TAG, getOptions(tag))
                    .subscribeOn(Schedulers.io())
                    .map {
                        // Any other result type fails the cast and errors the Completable before
                        // the write.
                        it.result1.get() as JSONObject
                    }
                    .flatMapCompletable { jsonObject ->
                        EkoRealmTransaction.executeAsCompletable { realm -> com.syvavia.task.model.v2.TaskTag.createOrUpdate(realm, jsonObject)
                        }
                    }

    /**
     * Builds the request options from the text and a fixed color, so every tag created here gets
     * the same color.
     */
    fun getOptions(tag: String): Map<String, Any> =
            mapOf(
                    "text" to tag,
                    "color" to "#02c00a"
            )
}
