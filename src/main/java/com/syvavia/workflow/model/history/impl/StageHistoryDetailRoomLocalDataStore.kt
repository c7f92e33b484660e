/*
 * Stores stage details in the stage detail table, and converts other StageDetailModel instances
 * into the table's entity class before writing them.
 */
package com.syvavia.workflow.model.history.impl

import com.syvavia.workflow.extendsions.model.entity.stage.StageDetailModel
import com.syvavia.workflow.model.db.WorkflowDatabase
import com.syvavia.workflow.model.db.WorkflowTable
import com.syvavia.workflow.model.history.api.StageHistoryDetailLocalDataStore

import io.reactivex.Flowable

import org.modelmapper.ModelMapper

/**
 * The stage detail table, keyed by stage id.
 */
class StageHistoryDetailRoomLocalDataStore(database: WorkflowDatabase) :
  StageHistoryDetailLocalDataStore<StageHistoryDetailRoomEntity> {

  /**
   * Only a primary key is derived, from _id, and no sort column is set.
   */
  private val table = WorkflowTable(database, WorkflowDatabase.TABLE_STAGE_DETAIL, StageHistoryDetailRoomEntity::class.java) {
    WorkflowTable.Keys(pk = it._id)
  }

  override fun getStageHistoryDetailById(id: String): Flowable<StageHistoryDetailRoomEntity> =
    table.observe { table.queryOne("pk = ?", arrayOf(id)) }

  override fun insertStageHistoryDetail(entity: StageDetailModel) {
    // The interface accepts any StageDetailModel, so a non-entity instance is copied by
    // ModelMapper into a new StageHistoryDetailRoomEntity with matching properties. An entity
    // instance is written as it is.
    val row = entity as? StageHistoryDetailRoomEntity
      ?: ModelMapper().map(entity, StageHistoryDetailRoomEntity::class.java)
    table.insert(listOf(row))
  }
}
