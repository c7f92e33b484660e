package com.syvavia.enqueue

import com.syvavia.App.RealmLogger
import com.syvavia.Stream.requests.RPCAction
import com.syvavia.core.service.rxsocket.TempLiveEventData

import io.reactivex.Completable
import io.realm.Realm

/**
 * Stores the live events of one socket channel ([channel]). By default each batch of events is
 * written in one transaction of the app's Realm, one [consume] call per event.
 */
interface EnqueueConsumer {

    fun channel(): RPCAction

    fun consume(events: List<TempLiveEventData>): Completable = Completable.fromAction {
        val realm = RealmLogger.getInstance()
        try {
            realm.executeTransaction { transaction ->
                events.forEach { consume(transaction, it) }
            }
        } finally {
            realm.close()
        }
    }

    fun consume(realm: Realm, event: TempLiveEventData)
}
