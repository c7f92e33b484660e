/*
 * Stores a list of time zone ids in Realm once and then serves them as a live stream of detached
 * copies. Seeding runs as a Realm async transaction wrapped in a Completable. The Completable
 * closes its own Realm instance in both the success callback and the error callback before it
 * signals. Reads open a separate instance that lives as long as the returned Flowable.
 */
package com.syvavia.data.timezone.repository.datasource.local

import com.syvavia.App.RealmLogger
import com.syvavia.data.timezone.entity.TimeZoneEntity

import io.reactivex.Completable
import io.reactivex.Flowable
import io.realm.Realm

class TimeZoneLocalDataStoreImpl:TimeZoneLocalDataStore {
    override fun intializeTimeZones(timeZoneIds: List<String>): Completable {
        return Completable.create { emitter ->
            val realm = RealmLogger.getInstance()
            realm
                .executeTransactionAsync(
                    {
                        // This runs on Realm's background thread against the transaction's own
                        // instance, passed as it, and not against the outer realm.
                        it.initializeTimeZones(timeZoneIds)
                    },
                    {
                        // Closing before signaling means the instance opened in create is released
                        // whether the transaction succeeds or fails.
                        realm.close()
                        emitter.onComplete()
                    },
                    {
                        realm.close()
                        emitter.onError(it)
                    }
                )
        }
    }

    private fun Realm.initializeTimeZones(timeZoneIds: List<String>) {
        // Seeding happens only while the table is empty. For example, a first call with UTC and
        // Asia/Tokyo stores two rows, and a later call with Europe/Paris finds a row and adds
        // nothing.
        if (this.where(TimeZoneEntity::class.java).findFirst() == null) {
            insertOrUpdate(timeZoneIds.map { TimeZoneEntity().apply { id =  it } }.toList())
        }
    }

    override fun getAvailableTimeZones(): Flowable<List<TimeZoneEntity>> {
        val realm = RealmLogger.getInstance()
        // Results are copied out of Realm so subscribers get detached objects, and the instance
        // opened here is closed when the stream terminates or is disposed.
        return realm.where(TimeZoneEntity::class.java)
            .findAll()
            .asFlowable()
            .map { realm.copyFromRealm(it) }
            .doFinally {
                realm.close()
            }
    }

}
