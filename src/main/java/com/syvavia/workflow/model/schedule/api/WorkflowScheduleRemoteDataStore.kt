/*
 * Declares schedule server calls. The reads return WorkflowScheduleRoomEntity directly, while
 * create, update and delete return Completables with no reply body.
 */
package com.syvavia.workflow.model.schedule.api

import com.syvavia.workflow.extendsions.model.request.CreateWorkflowScheduleRequest
import com.syvavia.workflow.extendsions.model.request.DeleteWorkflowScheduleRequest
import com.syvavia.workflow.extendsions.model.request.GetListWorkflowScheduleRequest
import com.syvavia.workflow.extendsions.model.request.UpdateWorkflowScheduleRequest
import com.syvavia.workflow.extendsions.model.socket.WorkflowSocket
import com.syvavia.workflow.model.schedule.impl.WorkflowScheduleRoomEntity

import io.reactivex.Completable
import io.reactivex.Flowable

/**
 * Server calls for workflow schedules.
 */
interface WorkflowScheduleRemoteDataStore {

  /**
   * Looks a schedule up by its setting id, the same value the entity stores as _id.
   */
  fun getById(settingId: String, socket: WorkflowSocket): Flowable<WorkflowScheduleRoomEntity>

  /**
   * The socket comes first here, unlike getById and deleteById, which take it last.
   */
  fun getList(socket: WorkflowSocket, getListWorkflowScheduleRequest: GetListWorkflowScheduleRequest): Flowable<List<WorkflowScheduleRoomEntity>>

  fun create(socket: WorkflowSocket, createWorkflowScheduleRequest: CreateWorkflowScheduleRequest): Completable

  fun update(socket: WorkflowSocket, updateWorkflowScheduleRequest: UpdateWorkflowScheduleRequest): Completable

  fun deleteById(deleteWorkflowScheduleRequest: DeleteWorkflowScheduleRequest, socket: WorkflowSocket): Completable
}
