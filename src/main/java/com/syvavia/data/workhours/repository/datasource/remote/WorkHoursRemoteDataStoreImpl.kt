/*
 * Exchanges work-hours settings with the server by sending RxEkoStream requests and turning each
 * reply into a WorkHoursDto with Gson. Every call subscribes on the io scheduler. Delete is sent
 * as an update, so all three operations return the server's reply in the same DTO form.
 */
package com.syvavia.data.workhours.repository.datasource.remote

import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.WorkHoursRequestAction
import com.syvavia.core.service.rxsocket.RxRpcCallback
import com.syvavia.data.workhours.dto.WorkHoursDto
import com.google.gson.Gson

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

class WorkHoursRemoteDataStoreImpl : WorkHoursRemoteDataStore {
    override fun getWorkHours(): Single<WorkHoursDto> =
            RxEkoStream.send(WorkHoursRequestAction.GET_WORK_HOURS_SETTINGS)
                .map(this::mapToWorkHoursDto)
                .subscribeOn(Schedulers.io())

    override fun updateWorkHours(workHours: WorkHoursDto): Single<WorkHoursDto> {
        // This changes the caller's DTO, clearing lastUpdate before it goes into the request.
        workHours.lastUpdate = null
        return RxEkoStream.send(WorkHoursRequestAction.UPDATE_WORK_HOURS_SETTINGS, workHours)
            .map(this::mapToWorkHoursDto)
            .subscribeOn(Schedulers.io())
    }

    // Deleting is done by sending disabled, empty settings
    override fun deleteWorkHours(): Single<WorkHoursDto> =
            WorkHoursDto().apply {
                this.enabled = false
                workTimeStart = null
                workTimeEnd = null
                timezone = null
                lastUpdate = null
            }.let {
                // The returned Single therefore carries the server's reply to this update.
                updateWorkHours(it)
            }

    private fun mapToWorkHoursDto(result: RxRpcCallback.Result): WorkHoursDto {
        // Any failed cast or parse gives an empty DTO instead of an error, so callers see success
        // with all-null fields.
        return try {
            val jsonObject = result.result1.get() as JSONObject
            // fromJson can return null, so the fallback keeps the result non-null.
            Gson().fromJson(jsonObject.toString(), WorkHoursDto::class.java)
                ?: WorkHoursDto()
        } catch (ignore: Throwable) {
            WorkHoursDto()
        }
    }
}
