package com.syvavia.workflow.model.dailylog.impl

import com.syvavia.workflow.model.db.WorkflowDatabase
import com.syvavia.workflow.model.db.WorkflowTable

import io.reactivex.Flowable

/**
 * The daily log table, keyed by daily log id.
 */
class DailyLogLocalDataStoreImpl(database: WorkflowDatabase) {

  private val table = WorkflowTable(database, WorkflowDatabase.TABLE_DAILY_LOG, DailyLogRoomEntity::class.java) {
    WorkflowTable.Keys(pk = it._id, sort = it.createdAt)
  }

  /** Emits the stored log and its later changes; nothing while it is not stored. */
  fun getDailyLogById(id: String): Flowable<DailyLogRoomEntity> =
    table.observe { table.queryOne("pk = ?", arrayOf(id)) }

  fun insertDailyLog(entity: DailyLogRoomEntity) {
    table.insert(listOf(entity))
  }
}
