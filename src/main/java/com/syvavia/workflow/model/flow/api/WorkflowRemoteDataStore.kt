/*
 * Declares the remote side of the workflow data flow, generic over a WorkflowModel subtype so an
 * implementation can return its own entity class. Every call needs the WorkflowSocket the request
 * travels over, and results arrive as RxJava Flowables.
 */
package com.syvavia.workflow.model.flow.api

import com.syvavia.workflow.extendsions.model.entity.workflow.WorkflowModel
import com.syvavia.workflow.extendsions.model.request.CancelWorkflowRequest
import com.syvavia.workflow.extendsions.model.request.MarkCommentsReadRequest
import com.syvavia.workflow.extendsions.model.request.MarkDetailReadRequest
import com.syvavia.workflow.extendsions.model.request.RespondWorkflowRequest
import com.syvavia.workflow.extendsions.model.socket.WorkflowSocket

import io.reactivex.Flowable

/**
 * Server calls on a workflow; each answers with the workflow as it is afterwards.
 */
interface WorkflowRemoteDataStore<T : WorkflowModel> {

  fun getWorkflowById(id: String, socket: WorkflowSocket): Flowable<T>

  /**
   * Emits the whole list as one element, not one workflow per item.
   */
  fun getWorkflowList(socket: WorkflowSocket): Flowable<List<T>>

  fun responseWorkflow(request: RespondWorkflowRequest, socket: WorkflowSocket): Flowable<T>

  fun markCommentsReadWorkflow(request: MarkCommentsReadRequest, socket: WorkflowSocket): Flowable<T>

  fun markDetailReadWorkflow(request: MarkDetailReadRequest, socket: WorkflowSocket): Flowable<T>

  fun cancelWorkflow(cancelWorkflowRequest: CancelWorkflowRequest, socket: WorkflowSocket): Flowable<T>
}
