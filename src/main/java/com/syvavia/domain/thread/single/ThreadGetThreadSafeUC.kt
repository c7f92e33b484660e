package com.syvavia.domain.thread.single

import com.syvavia.Models.ThreadDB
import com.syvavia.card.util.EkoRealmQueryFactory
import com.syvavia.eko.Utils.RealmWorkerScheduler
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.realm.Realm
import io.realm.RealmQuery

open class ThreadGetThreadSafeUC {

    /**
     * Emits the thread with this id from a live query. Subscribe and unsubscribe share one
     * scheduler because Realm instances are thread-bound.
     */
    fun execute(scheduler: Scheduler, threadId: String): Flowable<ThreadDB> {
        return EkoRealmQueryFactory<ThreadDB>()
            .createFlowable(object: EkoRealmQueryFactory.RealmQueryCommand<ThreadDB>{
                override fun query(realm: Realm): RealmQuery<ThreadDB> {
                    return realm
                        .where(ThreadDB::class.java)
                        .equalTo("_id", threadId)
                }
            }).map { it.first() }
            .subscribeOn(scheduler)
            .unsubscribeOn(scheduler)
    }

    /**
     * Uses the Realm worker scheduler by default.
     */
    fun execute(threadId: String): Flowable<ThreadDB> {
        return execute(RealmWorkerScheduler.rx2(), threadId)
    }
}
