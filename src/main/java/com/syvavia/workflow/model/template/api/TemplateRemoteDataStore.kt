package com.syvavia.workflow.model.template.api

import com.syvavia.workflow.extendsions.model.entity.template.TemplateModel
import com.syvavia.workflow.extendsions.model.request.CreateWorkflowScheduleRequest
import com.syvavia.workflow.extendsions.model.request.GetListTemplateInfoRequest
import com.syvavia.workflow.extendsions.model.request.StartWorkflowRequest
import com.syvavia.workflow.extendsions.model.socket.WorkflowSocket
import com.syvavia.workflow.model.homeview.impl.CustomHomeViewRoomEntity

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * Server calls for templates, and for starting or scheduling a workflow from one.
 */
interface TemplateRemoteDataStore<T : TemplateModel> {

  fun getTemplateById(templateId: String, socket: WorkflowSocket): Flowable<T>

  fun getTemplateList(request: GetListTemplateInfoRequest, socket: WorkflowSocket): Flowable<List<T>>

  /** Starts the workflow; the reply becomes a home list row of the main view. */
  fun startWorkflow(socket: WorkflowSocket, startWorkflowRequest: StartWorkflowRequest, creatorId: String): Single<CustomHomeViewRoomEntity>

  fun createWorkflowSchedule(socket: WorkflowSocket, createWorkflowScheduleRequest: CreateWorkflowScheduleRequest): Completable
}
