package com.syvavia.data.workhours.repository

import com.syvavia.data.workhours.entity.WorkHoursEntity
import io.reactivex.Completable
import io.reactivex.Flowable

/**
 * The user's work hours: stored, and kept on the app server.
 */
interface WorkHoursRepository {

    fun getWorkHours(): Flowable<List<WorkHoursEntity>>

    fun updateWorkHours(workHours: WorkHoursEntity): Completable

    fun deleteWorkHours(): Completable
}
