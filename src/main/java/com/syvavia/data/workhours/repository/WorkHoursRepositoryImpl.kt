/*
 * Reads come from the local store, while writes go to the server first and the server's reply is
 * then saved locally, with WorkHoursDataMapper converting at each boundary.
 */
package com.syvavia.data.workhours.repository

import com.syvavia.data.workhours.mapper.WorkHoursDataMapper
import com.syvavia.data.workhours.entity.WorkHoursEntity
import com.syvavia.data.workhours.repository.datasource.local.WorkHoursLocalDataStore
import com.syvavia.data.workhours.repository.datasource.remote.WorkHoursRemoteDataStore

import io.reactivex.Completable
import io.reactivex.Flowable

class WorkHoursRepositoryImpl(
    val localDataStore: WorkHoursLocalDataStore,
    val remoteDataStore: WorkHoursRemoteDataStore
): WorkHoursRepository {

    /**
     * The merged remote refresh emits no items; its only effect is saving the fetched settings
     * locally, and its errors are swallowed so the local stream keeps running.
     */
    override fun getWorkHours(): Flowable<List<WorkHoursEntity>> =
        localDataStore.getWorkHours()
                .mergeWith(getUpdatedWorkHours())

    /**
     * The local store gets the server's echoed settings, not the entity passed in; if the remote
     * call fails, nothing is saved.
     */
    override fun updateWorkHours(workHours: WorkHoursEntity): Completable =
            remoteDataStore.updateWorkHours(WorkHoursDataMapper.map(workHours))
                    .flatMapCompletable { workHoursDto ->
                        localDataStore.saveWorkHours(WorkHoursDataMapper.map(workHoursDto))
                    }

    override fun deleteWorkHours(): Completable =
            remoteDataStore.deleteWorkHours()
                    .flatMapCompletable {
                        localDataStore.deleteWorkHours()
                    }

    private fun getUpdatedWorkHours(): Completable =
            remoteDataStore.getWorkHours()
                    .flatMapCompletable { workHoursDto ->
                        localDataStore.saveWorkHours(WorkHoursDataMapper.map(workHoursDto))
                    }
                    .onErrorComplete()
}
