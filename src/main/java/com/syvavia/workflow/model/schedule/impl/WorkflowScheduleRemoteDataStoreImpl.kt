/*
 * Reads and changes workflow schedules over a socket RPC and turns the JSON replies into
 * WorkflowScheduleRoomEntity objects. Each method passes its request object to socket.rpc, using
 * the request's own method value as the RPC name. Reads then map the reply's JSON object into
 * entities. Writes discard the reply and report only completion or error. The class keeps no
 * state, so calls are independent and can be made in any order.
 */
package com.syvavia.workflow.model.schedule.impl

import com.syvavia.workflow.extendsions.model.request.CreateWorkflowScheduleRequest
import com.syvavia.workflow.extendsions.model.request.DeleteWorkflowScheduleRequest
import com.syvavia.workflow.extendsions.model.request.GetListWorkflowScheduleRequest
import com.syvavia.workflow.extendsions.model.request.ImmutableGetWorkflowScheduleRequest
import com.syvavia.workflow.extendsions.model.request.UpdateWorkflowScheduleRequest
import com.syvavia.workflow.extendsions.model.socket.WorkflowSocket
import com.syvavia.workflow.model.schedule.api.WorkflowScheduleRemoteDataStore
import com.syvavia.workflow.model.util.WorkflowGson
import com.google.common.collect.Lists
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import dagger.Module
import io.reactivex.Completable
import io.reactivex.Flowable

@Module
class WorkflowScheduleRemoteDataStoreImpl
    : WorkflowScheduleRemoteDataStore {
    override fun getById(
        settingId: String,
        socket: WorkflowSocket
    ): Flowable<WorkflowScheduleRoomEntity> {
        // The immutable request carries only the setting id, and its method value picks the RPC.
        val request: ImmutableGetWorkflowScheduleRequest = ImmutableGetWorkflowScheduleRequest.builder()
            .settingId(settingId)
            .build()
        // The RPC result is converted with toFlowable, so this stream carries at most the single
        // parsed entity, or the error.
        return socket.rpc(request.method, request)
            .map {
                // The reply must be an object holding a workflowSchedule object; if that key is
                // absent, asJsonObject is called on null and throws, and map turns the throw into
                // an error signal.
                val entity =
                    it.asJsonObject.get("workflowSchedule").asJsonObject
                // The subtree is written back to text and parsed with a new default Gson, not the
                // shared WorkflowGson used by getList.
                Gson().fromJson(
                    entity.toString(),
                    WorkflowScheduleRoomEntity::class.java
                )
            }.toFlowable()
    }

    override fun getList(
        socket: WorkflowSocket, getListWorkflowScheduleRequest:
        GetListWorkflowScheduleRequest
    ): Flowable<List<WorkflowScheduleRoomEntity>> {
        return socket.rpc(
            getListWorkflowScheduleRequest.method,
            getListWorkflowScheduleRequest
        )
            .map {
                // getAsJsonArray returns null when the key is absent, and the let below then skips
                // parsing, so the result is an empty list, not an error.
                val workflowSchedules: JsonArray? =
                    it.asJsonObject.getAsJsonArray("workflowSchedules")
                val result: MutableList<WorkflowScheduleRoomEntity> =
                    Lists.newArrayList<WorkflowScheduleRoomEntity>()
                workflowSchedules?.let {
                    val countWorkflowSchedules: Int = workflowSchedules.size()
                    // Reply order is kept: an array of 3 schedules is read at indices 0, 1 and 2
                    // and appended in that order.
                    for (i in 0 until countWorkflowSchedules) {
                        val entity: JsonObject = workflowSchedules.get(i).asJsonObject
                        result.add(
                            WorkflowGson.get()
                                .fromJson(
                                    entity.toString(),
                                    WorkflowScheduleRoomEntity::class.java
                                )
                        )
                    }
                }
                // Copies into a read-only list so callers cannot change the collection that was
                // built here.
                result.toList()
            }.toFlowable()
    }

    override fun create(
        socket: WorkflowSocket,
        createWorkflowScheduleRequest: CreateWorkflowScheduleRequest
    ): Completable {
        // The server's reply body is dropped; ignoreElements keeps only completion or the RPC's
        // error.
        return socket.rpc(
            createWorkflowScheduleRequest.method,
            createWorkflowScheduleRequest
        ).toFlowable().ignoreElements()
    }

    override fun update(
        socket: WorkflowSocket,
        updateWorkflowScheduleRequest: UpdateWorkflowScheduleRequest
    ): Completable {
        return socket.rpc(
            updateWorkflowScheduleRequest.method,
            updateWorkflowScheduleRequest
        ).toFlowable().ignoreElements()
    }

    override fun deleteById(
        deleteWorkflowScheduleRequest:
        DeleteWorkflowScheduleRequest, socket: WorkflowSocket
    ): Completable {
        return socket.rpc(
            deleteWorkflowScheduleRequest.method,
            deleteWorkflowScheduleRequest
        ).toFlowable().ignoreElements()
    }
}
