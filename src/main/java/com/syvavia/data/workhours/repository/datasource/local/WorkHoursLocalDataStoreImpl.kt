/*
 * Keeps work-hours settings in Realm as a single WorkHoursEntity record. Reads expose the stored
 * records as a Flowable built by EkoRealmQueryFactory. Writes run through EkoRealmTransaction and
 * finish as Completables.
 */
package com.syvavia.data.workhours.repository.datasource.local

import com.syvavia.card.util.EkoRealmQueryFactory
import com.syvavia.data.workhours.entity.WorkHoursEntity
import com.syvavia.util.realm.EkoRealmTransaction

import io.reactivex.Completable
import io.reactivex.Flowable
import io.realm.Realm
import io.realm.RealmQuery

class WorkHoursLocalDataStoreImpl : WorkHoursLocalDataStore {

    /**
     * The query has no filter, so it returns every WorkHoursEntity row, which after a save is at
     * most one.
     */
    override fun getWorkHours(): Flowable<List<WorkHoursEntity>> =
            EkoRealmQueryFactory<WorkHoursEntity>().createFlowable(object : EkoRealmQueryFactory.RealmQueryCommand<WorkHoursEntity> {
                override fun query(realm: Realm): RealmQuery<WorkHoursEntity> =
                        realm.where(WorkHoursEntity::class.java)
            })

    override fun saveWorkHours(workHours: WorkHoursEntity): Completable =
            EkoRealmTransaction.executeAsCompletable { realm -> saveWorkHours(realm, workHours) }

    override fun deleteWorkHours(): Completable =
            EkoRealmTransaction.executeAsCompletable { realm -> deleteWorkHours(realm) }

    // Only one work hours record is kept, so the old one is removed first
    private fun saveWorkHours(realm: Realm, workHours: WorkHoursEntity) {
        // Both the delete and the insert run in the one block passed to executeAsCompletable.
        realm.delete(WorkHoursEntity::class.java)
        realm.insert(workHours)
    }

    private fun deleteWorkHours(realm: Realm) {
        // Removes every row of the class, leaving no stored settings.
        realm.delete(WorkHoursEntity::class.java)
    }
}
