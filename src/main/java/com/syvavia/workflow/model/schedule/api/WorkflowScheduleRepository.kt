/*
 * Declares the schedule repository. The load* methods pull from the server, the reads and local
 * writes act on stored WorkflowScheduleRoomEntity rows, and create, update and delete by request
 * go to the server as Completables.
 */
package com.syvavia.workflow.model.schedule.api

import androidx.paging.DataSource

import com.syvavia.workflow.extendsions.model.request.CreateWorkflowScheduleRequest
import com.syvavia.workflow.extendsions.model.request.DeleteWorkflowScheduleRequest
import com.syvavia.workflow.extendsions.model.request.GetListWorkflowScheduleRequest
import com.syvavia.workflow.extendsions.model.request.UpdateWorkflowScheduleRequest
import com.syvavia.workflow.extendsions.model.socket.WorkflowSocket
import com.syvavia.workflow.extendsions.repository.BaseRepository
import com.syvavia.workflow.model.schedule.impl.WorkflowScheduleRoomEntity

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Workflow schedules: load* fetch pages from the server into the local store, which the reads use.
 */
interface WorkflowScheduleRepository : BaseRepository<WorkflowScheduleRoomEntity> {

  /**
   * The only loader that hands the fetched page back to the caller, as a Single.
   */
  fun loadFirstpage(socket: WorkflowSocket, getListWorkflowScheduleRequest: GetListWorkflowScheduleRequest): Single<List<WorkflowScheduleRoomEntity>>

  fun loadList(socket: WorkflowSocket, getListWorkflowScheduleRequest: GetListWorkflowScheduleRequest): Completable

  fun loadWorkflowScheduleWithKeyword(keyword: String, socket: WorkflowSocket): Completable

  fun loadById(settingId: String, socket: WorkflowSocket): Completable

  /**
   * Synchronous and local, unlike deleteById, which sends a request over the socket.
   */
  fun delete()

  fun deleteById(deleteWorkflowScheduleRequest: DeleteWorkflowScheduleRequest, socket: WorkflowSocket): Completable

  /**
   * A local write with no Rx result; updateWorkflowSchedule is the server call.
   */
  fun update(entity: WorkflowScheduleRoomEntity)

  fun getListWithKeyword(keyword: String): DataSource.Factory<Int, WorkflowScheduleRoomEntity>

  fun updateWorkflowSchedule(socket: WorkflowSocket, updateWorkflowScheduleRequest: UpdateWorkflowScheduleRequest): Completable

  fun createWorkflowSchedule(socket: WorkflowSocket, createWorkflowScheduleRequest: CreateWorkflowScheduleRequest): Completable

  /**
   * Takes a List, whereas the local store's deleteAndInsert takes varargs.
   */
  fun deleteAndInsert(entities: List<WorkflowScheduleRoomEntity>)
}
