/*
 * Stores and observes WorkflowRoomEntity rows in the workflow table of WorkflowDatabase.
 */
package com.syvavia.workflow.model.flow.impl

import com.syvavia.workflow.model.db.WorkflowDatabase
import com.syvavia.workflow.model.db.WorkflowTable
import com.syvavia.workflow.model.flow.api.WorkflowLocalDataStore

import io.reactivex.Flowable

/**
 * The workflow table, keyed by workflow id.
 */
class WorkflowRoomLocalDataStore(database: WorkflowDatabase) : WorkflowLocalDataStore<WorkflowRoomEntity> {

  /**
   * The key is the workflow id, and the sort column is the nested workflow's lastActivity, which
   * is null when workflow is null.
   */
  private val table = WorkflowTable(database, WorkflowDatabase.TABLE_WORKFLOW, WorkflowRoomEntity::class.java) {
    WorkflowTable.Keys(pk = it._id, sort = it.workflow?.lastActivity)
  }

  /**
   * Observes the single row whose pk equals id.
   */
  override fun getWorkflowById(id: String): Flowable<WorkflowRoomEntity> =
    table.observe { table.queryOne("pk = ?", arrayOf(id)) }

  override fun insertWorkflow(entity: WorkflowRoomEntity) {
    table.insert(listOf(entity))
  }
}
