package com.syvavia.domain.thread.single

import com.syvavia.Models.ThreadUnreadDB
import com.syvavia.card.util.EkoRealmQueryFactory
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.realm.Realm
import io.realm.RealmQuery

open class ThreadUnreadGetThreadSafeUC {

    /**
     * Emits the unread record for this thread id from a live query. It uses one scheduler
     * throughout because Realm instances are thread-bound.
     */
    fun execute(scheduler: Scheduler, threadId: String): Flowable<ThreadUnreadDB> {
        return EkoRealmQueryFactory<ThreadUnreadDB>()
            .createFlowable(object: EkoRealmQueryFactory.RealmQueryCommand<ThreadUnreadDB>{
                override fun query(realm: Realm): RealmQuery<ThreadUnreadDB> {
                    return realm
                        .where(ThreadUnreadDB::class.java)
                        .equalTo("_id", threadId)
                }
            }).map { it.first() }
            .subscribeOn(scheduler)
            .unsubscribeOn(scheduler)
    }
}
