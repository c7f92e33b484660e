/*
 * Marks a task's comments as read on the server. After the request succeeds, it adds the current
 * user to that task's locally stored reader list inside a Realm transaction.
 */
package com.syvavia.task.domain

import com.syvavia.Models.RealmString
import com.syvavia.Models.TaskDB
import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.TaskRequestAction
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import com.syvavia.realm.TaskDBGetter
import com.syvavia.util.realm.EkoRealmTransaction
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

object TaskMarkCommentReadLegacyUC {

    fun execute(taskId: String): Completable {
        return RxEkoStream.send(TaskRequestAction.MARK_COMMENTS_READ, taskId).
                flatMapCompletable {
                    EkoRealmTransaction.executeAsCompletable { realm ->
                        TaskDBGetter.with()._idEqualTo(taskId).get(realm)?.let {
                            markCommentAsRead(realm, it)
                        }
                    }
                }.subscribeOn(Schedulers.io())
    }

    private fun markCommentAsRead(realm: Realm, taskDB: TaskDB) {
        // The id comes from the shared preferences wrapper, not from the server reply.
        val currentUserId = EkoSharedPreferencesSingleWrapper.myUserId()
        // A null list is left alone. The check on the stored values keeps the current user from being added
        // twice.
        if (taskDB.commentReadByList != null && taskDB.commentReadByList.none { it.value == currentUserId }) {
            taskDB.commentReadByList.add(RealmString(currentUserId))
        }
    }
}
