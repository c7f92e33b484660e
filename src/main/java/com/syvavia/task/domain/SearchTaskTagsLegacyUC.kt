/*
 * Looks up task tags for a keyword on an IO thread and stores any that come back into Realm. An
 * empty reply takes a separate path that opens no transaction here.
 */
package com.syvavia.task.domain

import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.TaskRequestAction
import com.syvavia.common.usecase.BaseLegacyUC
import com.syvavia.realm.TaskTagDBGetter
import com.syvavia.task.model.v2.TaskTag
import com.syvavia.util.realm.EkoRealmTransaction
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray

object SearchTaskTagsLegacyUC: BaseLegacyUC {
    fun execute(keyword: String) : Completable {
        return RxEkoStream.send(TaskRequestAction.GET_TAGS, getOptions(keyword))
                .map {
                    // The reply's result1 is cast to JSONArray, and any other type fails the
                    // Completable with a ClassCastException.
                    it.result1.get() as JSONArray
                }
                .flatMapCompletable {
                    if (it.length() == 0) {
                        // On an empty reply, edit() is called on the getter for tags whose text
                        // equals the keyword, and the Completable completes at once.
                        TaskTagDBGetter.with().textEqualTo(keyword).edit()
                        Completable.complete()
                    } else {
                        EkoRealmTransaction.executeAsCompletable {
                            realm -> TaskTag.createOrUpdate(realm, it)
                        }
                    }
                }
                .subscribeOn(Schedulers.io())
    }

    fun getOptions(keyword: String) : Map<String, Any> {
        return mapOf("text" to keyword)
    }
}
