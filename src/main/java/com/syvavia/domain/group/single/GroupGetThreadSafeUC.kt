/*
 * Loads one group record by id through a Realm query and exposes it as a Flowable. Subscription
 * and disposal both run on the given scheduler, and the overload without a scheduler uses
 * RealmWorkerScheduler.rx2().
 */
package com.syvavia.domain.group.single

import com.syvavia.Models.GroupDB
import com.syvavia.card.util.EkoRealmQueryFactory
import com.syvavia.eko.Utils.RealmWorkerScheduler

import io.reactivex.Flowable
import io.reactivex.Scheduler

import io.realm.Realm
import io.realm.RealmQuery

class GroupGetThreadSafeUC {
    fun execute(scheduler: Scheduler, groupId: String): Flowable<GroupDB> {
        return EkoRealmQueryFactory<GroupDB>()
            .createFlowable(object : EkoRealmQueryFactory.RealmQueryCommand<GroupDB> {
                override fun query(realm: Realm): RealmQuery<GroupDB> {
                    return realm.where(GroupDB::class.java)
                        .equalTo("_id", groupId)
                }
            })
            .map { it.first() }
            .subscribeOn(scheduler)
            .unsubscribeOn(scheduler)
    }

    fun execute(groupId: String): Flowable<GroupDB> = execute(RealmWorkerScheduler.rx2(), groupId)
}
