package com.syvavia.workflow.model.contact.api

import androidx.paging.DataSource

import com.syvavia.workflow.extendsions.model.entity.contact.WorkflowContact

import io.reactivex.Flowable

/**
 * Local store of workflow contacts. A contact is stored once per input it was loaded for
 * (inputId) and per workflow, template or group it belongs to (refId).
 */
interface WorkflowContactLocalDataStore<T : WorkflowContact> {

  fun getWorkflowContactById(id: String): Flowable<T>

  fun getWorkflowContactList(): DataSource.Factory<Int, T>

  /** The contacts with the given ids; an empty templateId or inputId does not filter. */
  fun getWorkflowContactByIds(ids: Array<String>, templateId: String, inputId: String): Flowable<List<T>>

  fun getForInput(workflowId: String, inputId: String): DataSource.Factory<Int, T>

  fun getForStartingInput(templateId: String, inputId: String): DataSource.Factory<Int, T>

  fun getForRestrictUserInput(templateId: String, inputId: String): Flowable<List<T>>

  fun getForUsersFromDirectory(groupId: String): Flowable<List<T>>

  fun insertWorkflowContact(entity: WorkflowContact)

  fun insertWorkflowContact(entities: Array<out WorkflowContact>)

  /** Replaces the contacts stored for inputId with entities. */
  fun deleteAndInsert(inputId: String, entities: Array<out WorkflowContact>)

  fun deleteWorkflowContactByIds(refId: String, inputId: String)
}
