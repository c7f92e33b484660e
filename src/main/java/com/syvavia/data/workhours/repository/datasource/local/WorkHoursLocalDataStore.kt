package com.syvavia.data.workhours.repository.datasource.local

import com.syvavia.data.workhours.entity.WorkHoursEntity
import io.reactivex.Completable
import io.reactivex.Flowable

/**
 * The user's work hours in the local store.
 */
interface WorkHoursLocalDataStore {

    fun getWorkHours(): Flowable<List<WorkHoursEntity>>

    fun saveWorkHours(workHours: WorkHoursEntity): Completable

    fun deleteWorkHours(): Completable
}
