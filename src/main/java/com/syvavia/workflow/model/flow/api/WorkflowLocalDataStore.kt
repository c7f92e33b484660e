package com.syvavia.workflow.model.flow.api

import com.syvavia.workflow.extendsions.model.entity.workflow.WorkflowModel

import io.reactivex.Flowable

/**
 * Local store of workflows with their stage history.
 */
interface WorkflowLocalDataStore<T : WorkflowModel> {

  fun getWorkflowById(id: String): Flowable<T>

  fun insertWorkflow(entity: T)
}
