/*
 * Stores schedules in the schedule table. Reads are paged or observed, and the bulk writes either
 * clear every row or replace every row.
 */
package com.syvavia.workflow.model.schedule.impl

import androidx.paging.DataSource

import com.syvavia.workflow.model.db.WorkflowDatabase
import com.syvavia.workflow.model.db.WorkflowTable
import com.syvavia.workflow.model.schedule.api.WorkflowScheduleLocalDataStore

import io.reactivex.Flowable

/**
 * The schedule table, keyed by setting id, in insertion (server) order.
 */
class WorkflowScheduleLocalDataStoreImpl(database: WorkflowDatabase) : WorkflowScheduleLocalDataStore {

  /**
   * No sort key is set, so unordered queries return rows in the table's own order.
   */
  private val table = WorkflowTable(database, WorkflowDatabase.TABLE_SCHEDULE, WorkflowScheduleRoomEntity::class.java) {
    WorkflowTable.Keys(pk = it._id, k1 = it.title)
  }

  override fun getList(): DataSource.Factory<Int, WorkflowScheduleRoomEntity> =
    table.pages { table.query(null, emptyArray()) }

  /**
   * The map only widens the element type to nullable to match the interface; values pass through
   * unchanged.
   */
  override fun getById(id: String): Flowable<WorkflowScheduleRoomEntity?> =
    table.observe { table.queryOne("pk = ?", arrayOf(id)) }.map<WorkflowScheduleRoomEntity?> { it }

  override fun insertWorkflowSchedule(vararg entities: WorkflowScheduleRoomEntity) {
    table.insert(entities.toList())
  }

  override fun updateWorkflowSchedule(entity: WorkflowScheduleRoomEntity) {
    table.update(listOf(entity))
  }

  override fun delete() {
    // A null condition deletes every row.
    table.delete(null)
  }

  override fun deleteById(id: String) {
    table.delete("pk = ?", id)
  }

  override fun deleteAndInsert(vararg entities: WorkflowScheduleRoomEntity) {
    // A null condition with no arguments means every stored schedule is replaced, not only those
    // with matching ids.
    table.replaceWhere(null, emptyArray(), entities.toList())
  }
}
