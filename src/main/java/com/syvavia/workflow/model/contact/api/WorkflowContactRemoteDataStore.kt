/*
 * Declares the socket calls that fetch contacts from the server, with the socket passed in on
 * every call. Some calls return the stored type T and others return plain WorkflowContact models,
 * which callers convert before storing them.
 */
package com.syvavia.workflow.model.contact.api

import com.syvavia.workflow.extendsions.model.entity.contact.WorkflowContact
import com.syvavia.workflow.extendsions.model.socket.WorkflowSocket

import io.reactivex.Flowable
import io.reactivex.Single

/**
 * Server calls for workflow contacts; T is the stored contact type.
 */
interface WorkflowContactRemoteDataStore<T : WorkflowContact> {

  fun getWorkflowContactList(socket: WorkflowSocket): Flowable<List<T>>

  fun getWorkflowContactById(socket: WorkflowSocket, id: String): Flowable<T>

  fun getWorkflowContactByIds(socket: WorkflowSocket, ids: Array<String>): Flowable<List<T>>

  fun getWorkflowContactModelByIds(socket: WorkflowSocket, ids: Array<String>): Flowable<List<WorkflowContact>>

  /**
   * This call also takes stageId, whereas the local store's getForInput keys contacts only by
   * workflowId and inputId.
   */
  fun getForInput(socket: WorkflowSocket, workflowId: String, stageId: String, inputId: String): Flowable<List<WorkflowContact>>

  fun getForStartingInput(socket: WorkflowSocket, templateId: String, inputId: String): Flowable<List<WorkflowContact>>

  fun getUsersFromDirectory(socket: WorkflowSocket, groupId: String): Single<List<WorkflowContact>>
}
