/*
 * Fetches one task from the server, optionally marking it read, and emits true once the Realm step
 * finishes. The inner stream is subscribed by hand inside fromPublisher and forwards its value or
 * error to the outer subscriber. When markRead is set, a success adds the current user to the
 * task's read list. An error with the no-permission message flags the local task deleted.
 */
package com.syvavia.task.domain

import com.syvavia.Models.RealmString
import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.TaskRequestAction
import com.syvavia.common.usecase.BaseLegacyUC
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import com.syvavia.realm.TaskDBGetter
import com.syvavia.util.realm.EkoRealmTransaction
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

object GetTaskAndMarkReadByIdLegacyUC: BaseLegacyUC {

    /**
     * This text is compared exactly with the error message, and any other wording leaves the local
     * task alone.
     */
    private const val NO_PERMISSIONS_ERROR = "Not allow user access this task"
    fun execute(taskId: String, markRead: Boolean): Single<Boolean> {
        // Marks the task read locally only when markRead is true and the request succeeds.
        return Single
                .fromPublisher<Boolean> {
                    RxEkoStream.send(getRpcCall(markRead),
                            taskId,
                            getOptions())
                            .subscribeOn(Schedulers.io())
                            .flatMapToRealmCompletable { _: Realm, _: Any? ->
                                Unit
                            }
                            .doOnComplete {
                                if (markRead) markAsRead(taskId)
                                // This is the single value the outer Single receives, since the
                                // Completable itself emits nothing.
                                it.onNext(true)
                            }
                            .doOnError { throwable ->
                                it.onError(throwable)
                                // The subscriber gets the error before the no-permission cleanup
                                // runs.
                                deleteTaskIfNoPermission(taskId, throwable)
                            }
                            .onErrorComplete()
                            .toFlowable<Boolean>()
                            .subscribeOn(Schedulers.io())
                            .subscribe(it)
                }
    }

    /**
     * The choice of action is the only way the server is told to mark the task read.
     */
    private fun getRpcCall(markRead: Boolean) =
           if (markRead) TaskRequestAction.GET_AND_MARK_AS_READ else TaskRequestAction.GET_BY_ID

    /**
     * These include options are sent with either action.
     */
    private fun getOptions(): Map<String, Any> = mapOf(
            "include" to mapOf(
                    "assignees" to 6,
                    "labels" to 10,
                    "owner" to 1,
                    "commentCount" to 1)
    )

    /**
     * Adds the current user's id to the stored task's read list in one transaction and skips the
     * update when the task is missing or its list is null.
     */
    private fun markAsRead(taskId: String) {
        EkoRealmTransaction.execute {realm ->
            val taskDb = TaskDBGetter.with()._idEqualTo(taskId).get(realm)
            taskDb?.let {
                val myId = EkoSharedPreferencesSingleWrapper.myUserId()
                val taskRealmString = RealmString(myId)
                taskRealmString.value = myId
                val userReads = taskDb.userReadByList
                // This duplicate check keeps one entry per user, so repeated calls leave the list
                // unchanged.
                if (userReads != null && userReads.none { read -> read.value == taskRealmString.value }) {
                    userReads.add(RealmString(myId))
                }
            }
        }
    }

    private fun deleteTaskIfNoPermission(taskId: String, error: Throwable) {
        if (error.message == NO_PERMISSIONS_ERROR) {
            TaskDBGetter.with()._idEqualTo(taskId)
                    .edit()
                    .setDeleted(true)
                    .execute()
        }
    }
}
