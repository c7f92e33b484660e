/*
 * Stores restriction groups in one WorkflowTable, using the same composite key as contacts, so a
 * group can be stored once per input and refId. Reads observe the table and re-emit after every
 * write to it.
 */
package com.syvavia.workflow.model.directorygroup

import com.syvavia.workflow.model.db.WorkflowDatabase
import com.syvavia.workflow.model.db.WorkflowTable

import io.reactivex.Flowable

/**
 * The directory group table: k1 = group id, k2 = inputId, k3 = refId, sorted by name.
 */
class WorkflowDirectoryRoomLocalDataStore(database: WorkflowDatabase) :
  WorkflowDirectoryLocalDataStore<WorkflowDirectoryRoomEntity> {

  private val table = WorkflowTable(database, WorkflowDatabase.TABLE_DIRECTORY, WorkflowDirectoryRoomEntity::class.java) {
    // A null name sorts as an empty string, which places it first.
    WorkflowTable.Keys(
      pk = "${it._id}|${it.inputId}|${it.refId}",
      k1 = it._id,
      k2 = it.inputId,
      k3 = it.refId,
      sort = (it.name ?: "").lowercase()
    )
  }

  override fun getRestrictGroupForInput(templateId: String, inputId: String): Flowable<List<WorkflowDirectoryRoomEntity>> =
    table.observe { table.query("k3 = ? AND k2 = ?", arrayOf(templateId, inputId), "sort") }

  override fun insert(inputId: String, entities: Array<out WorkflowDirectoryRoomEntity>) {
    // As with contacts, only the refIds present in entities are replaced; an empty array leaves
    // the table untouched.
    entities.groupBy { it.refId }.forEach { (refId, group) ->
      table.replaceWhere("k2 = ? AND k3 = ?", arrayOf(inputId, refId), group)
    }
  }
}
