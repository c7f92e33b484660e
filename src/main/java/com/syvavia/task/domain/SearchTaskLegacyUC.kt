/*
 * Searches tasks by free text and saves every returned task into Realm. The Completable carries no
 * result.
 */
package com.syvavia.task.domain

import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.TaskRequestAction
import com.syvavia.common.usecase.BaseLegacyUC
import com.syvavia.task.model.v2.Task
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray

object SearchTaskLegacyUC : BaseLegacyUC {
    fun execute(keyword: String): Completable {
        return RxEkoStream.send(TaskRequestAction.QUERY, getOptions(keyword)).subscribeOn(Schedulers.io())
                .flatMapToRealmCompletable { realm, result: JSONArray ->
            Task.createOrUpdate(realm, result)
        }
    }

    fun getOptions(keyword: String): Map<String, Any> {
        // Each search asks only for the first 60 matches, starting at offset 0.
        return mapOf("text" to keyword, "offset" to 0 , "limit" to 60)
    }
}
