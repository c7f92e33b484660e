/*
 * Declares the workflow repository for WorkflowModel on top of BaseRepository. The server actions
 * return Completables that carry only success or failure, never the workflow itself.
 */
package com.syvavia.workflow.model.flow.api

import com.syvavia.workflow.extendsions.model.entity.workflow.WorkflowModel
import com.syvavia.workflow.extendsions.model.request.CancelWorkflowRequest
import com.syvavia.workflow.extendsions.model.request.MarkCommentsReadRequest
import com.syvavia.workflow.extendsions.model.request.MarkDetailReadRequest
import com.syvavia.workflow.extendsions.model.request.RespondWorkflowRequest
import com.syvavia.workflow.extendsions.model.socket.WorkflowSocket
import com.syvavia.workflow.extendsions.repository.BaseRepository

import io.reactivex.Completable

/**
 * Workflows: the server calls store their replies, getById reads the store.
 */
interface WorkflowRepository : BaseRepository<WorkflowModel> {

  /**
   * Unlike the other members it has no Rx result, so any threading is up to the caller.
   */
  fun update(entity: WorkflowModel, socket: WorkflowSocket)

  /**
   * Takes only the workflow id, and whatever the server returns is not handed back to the caller.
   */
  fun loadWorkflowDetail(id: String, socket: WorkflowSocket): Completable

  fun responseWorkflow(request: RespondWorkflowRequest, socket: WorkflowSocket): Completable

  fun markCommentReadWorkflow(request: MarkCommentsReadRequest, socket: WorkflowSocket): Completable

  fun cancelWorkflow(cancelWorkflowRequest: CancelWorkflowRequest, socket: WorkflowSocket): Completable

  fun markDetailReadWorkflow(request: MarkDetailReadRequest, socket: WorkflowSocket): Completable
}
