package com.syvavia.workflow.model.directorygroup

import com.syvavia.workflow.extendsions.model.entity.directory.WorkflowDirectoryGroup

import io.reactivex.Flowable

/**
 * Local store of the directory groups an input is restricted to, kept per input (inputId) and per
 * workflow or template (refId).
 */
interface WorkflowDirectoryLocalDataStore<T : WorkflowDirectoryGroup> {

  fun getRestrictGroupForInput(templateId: String, inputId: String): Flowable<List<T>>

  /** Replaces the groups stored for inputId with entities. */
  fun insert(inputId: String, entities: Array<out T>)
}
