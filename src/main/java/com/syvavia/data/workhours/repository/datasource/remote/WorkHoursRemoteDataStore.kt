/*
 * Work hours calls on the app server; each of the three answers with the server's settings as one
 * DTO.
 */
package com.syvavia.data.workhours.repository.datasource.remote

import com.syvavia.data.workhours.dto.WorkHoursDto
import io.reactivex.Single

/**
 * Work hours calls of the app server.
 */
interface WorkHoursRemoteDataStore {

    fun getWorkHours(): Single<WorkHoursDto>

    fun updateWorkHours(workHours: WorkHoursDto): Single<WorkHoursDto>

    fun deleteWorkHours(): Single<WorkHoursDto>
}
