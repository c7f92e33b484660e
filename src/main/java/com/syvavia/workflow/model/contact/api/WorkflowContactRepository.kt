/*
 * Pairs server fetches with local reads. A load* call fetches contacts into the local store and
 * reports completion as a Completable. The matching get* call returns a paged factory or a
 * Flowable over the stored WorkflowContactRoomEntity rows. A screen can therefore observe a get*
 * call and run the load* call to fill or refresh it.
 */
package com.syvavia.workflow.model.contact.api

import androidx.paging.DataSource

import com.syvavia.workflow.extendsions.model.entity.contact.WorkflowContact
import com.syvavia.workflow.extendsions.model.socket.WorkflowSocket
import com.syvavia.workflow.extendsions.repository.BaseRepository
import com.syvavia.workflow.model.contact.impl.WorkflowContactRoomEntity

import io.reactivex.Completable
import io.reactivex.Flowable

/**
 * Contacts that may be picked for workflow inputs: load* fetch from the server into the local
 * store, get* read the store.
 */
interface WorkflowContactRepository : BaseRepository<WorkflowContact> {

  /**
   * Starting inputs are looked up by templateId because no workflow exists yet; inputs of a
   * running workflow use workflowId and stageId through getForInput.
   */
  fun getForStartingInput(socket: WorkflowSocket, templateId: String, inputId: String): DataSource.Factory<Int, WorkflowContactRoomEntity>

  fun getUsersFromDirectory(groupId: String): Flowable<List<WorkflowContactRoomEntity>>

  fun loadUserFromDirectory(socket: WorkflowSocket, groupId: String): Completable

  fun getForRestrictUserInput(templateId: String, inputId: String): Flowable<List<WorkflowContactRoomEntity>>

  fun loadForStartingInput(socket: WorkflowSocket, templateId: String, inputId: String): Completable

  fun getForInput(socket: WorkflowSocket, workflowId: String, stageId: String, inputId: String): DataSource.Factory<Int, WorkflowContactRoomEntity>

  fun loadForInput(socket: WorkflowSocket, workflowId: String, stageId: String, inputId: String): Completable

  fun getByIds(socket: WorkflowSocket, userIds: Array<String>): Flowable<List<WorkflowContactRoomEntity>>

  fun getByIds(socket: WorkflowSocket, userIds: Array<String>, templateId: String, inputId: String): Flowable<List<WorkflowContactRoomEntity>>

  fun loadByIds(socket: WorkflowSocket, userIds: Array<String>): Completable

  /**
   * Returns the server's models directly, without going through the local store, unlike getByIds.
   */
  fun getByIdsFromServer(socket: WorkflowSocket, userIds: Array<String>): Flowable<List<WorkflowContact>>

  fun deleteByIds(refId: String, inputId: String)
}
