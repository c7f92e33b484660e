package com.syvavia.domain.thread.single

import com.syvavia.Models.ThreadDB
import com.syvavia.Models.ThreadType
import com.syvavia.card.util.EkoRealmQueryFactory
import com.syvavia.data.group.repository.GroupRepository
import com.syvavia.data.thread.repository.ThreadRepository
import com.syvavia.realm.ThreadDBGetter
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.realm.Realm
import io.realm.RealmQuery
import javax.inject.Inject

class ThreadDiscussionSyncedUC @Inject constructor(
    private val groupRepository: GroupRepository,
    private val threadRepository: ThreadRepository
) {

    /**
     * Returns the group's general-discussion thread, reading the local store first and syncing
     * only when nothing is there.
     */
    fun execute(
        scheduler: Scheduler,
        groupId: String
    ): Single<ThreadDB> {
        val threadSingle = queryThreadSingle(scheduler, groupId).firstOrError()
        val nullableThreadSingle: Single<ThreadDB> =
            Single.fromCallable {
                // The !! and first() throw when no matching thread exists, and that error is what
                // switches to the sync fallback below.
                ThreadDBGetter.with()
                    .gidEqualTo(groupId)
                    .typeEqualTo(ThreadType.GENERAL_DISCUSSION.typeName)
                    .get()!!
                    .first()
            }

        // When no local discussion thread is found, sync the group and wait for it to appear
        return nullableThreadSingle.onErrorResumeNext(
            groupRepository.sync(groupId).andThen(threadSingle)
        )
    }

    /**
     * Live query. Realm instances are bound to the thread that opened them, so subscription and
     * disposal both run on the given scheduler.
     */
    private fun queryThreadSingle(scheduler: Scheduler, groupId: String): Flowable<ThreadDB> {
        return EkoRealmQueryFactory<ThreadDB>()
            .createFlowable(object: EkoRealmQueryFactory.RealmQueryCommand<ThreadDB>{
                override fun query(realm: Realm): RealmQuery<ThreadDB> {
                    return realm
                        .where(ThreadDB::class.java)
                        .equalTo("gid", groupId)
                        .equalTo("type", ThreadType.GENERAL_DISCUSSION.typeName)
                }
            }).map { it.first() }
            .subscribeOn(scheduler)
            .unsubscribeOn(scheduler)
    }
}
