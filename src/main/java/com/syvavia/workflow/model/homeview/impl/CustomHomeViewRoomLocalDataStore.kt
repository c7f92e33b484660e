/*
 * Keeps home list rows in one table shared by all custom views. Paged reads filter by view, status
 * or awaiting flag, and bulk writes replace one view's rows at a time.
 */
package com.syvavia.workflow.model.homeview.impl

import androidx.paging.DataSource

import com.syvavia.workflow.model.db.WorkflowDatabase
import com.syvavia.workflow.model.db.WorkflowTable
import com.syvavia.workflow.model.homeview.api.CustomHomeViewLocalDataStore

/**
 * The home list table: k1 = custom view id, k2 = status, k3 = "1" when the row awaits the user.
 * Rows show workflows started here first (forcedDisplay), then the latest activity first.
 */
class CustomHomeViewRoomLocalDataStore(database: WorkflowDatabase) :
  CustomHomeViewLocalDataStore<CustomHomeViewRoomEntity> {

  private val table = WorkflowTable(database, WorkflowDatabase.TABLE_HOME_VIEW, CustomHomeViewRoomEntity::class.java) {
    // The pk joins the view id and the workflow id, so a workflow can hold one row per view:
    // workflow "w9" in view "v1" gets "v1|w9". A null awaiting or forcedDisplay counts as "0", and
    // the sort column falls back to createdAt when lastActivity is null.
    WorkflowTable.Keys(
      pk = "${it.searchQueryPatternId}|${it._id}",
      k1 = it.searchQueryPatternId,
      k2 = it.status,
      k3 = if (it.awaiting == true) "1" else "0",
      k4 = if (it.forcedDisplay == true) "1" else "0",
      sort = it.lastActivity ?: it.createdAt
    )
  }

  /**
   * There is no filter, so rows from every view come back, and a workflow shown in two views
   * appears twice.
   */
  override fun getCustomHomeViewList(): DataSource.Factory<Int, CustomHomeViewRoomEntity> =
    table.pages { table.query(null, emptyArray(), ORDER) }

  override fun getCustomHomeViewListBySearchQueryPatternId(searchQueryPatternId: String): DataSource.Factory<Int, CustomHomeViewRoomEntity> =
    table.pages { table.query("k1 = ?", arrayOf(searchQueryPatternId), ORDER) }

  override fun getCustomHomeViewListBySearchQueryPatternId(
    searchQueryPatternId: String,
    status: String
  ): DataSource.Factory<Int, CustomHomeViewRoomEntity> =
    table.pages { table.query("k1 = ? AND k2 = ?", arrayOf(searchQueryPatternId, status), ORDER) }

  override fun getCustomHomeViewListBySearchQueryPatternId(
    searchQueryPatternId: String,
    awaiting: Boolean
  ): DataSource.Factory<Int, CustomHomeViewRoomEntity> =
    table.pages { table.query("k1 = ? AND k3 = ?", arrayOf(searchQueryPatternId, if (awaiting) "1" else "0"), ORDER) }

  override fun insertCustomHomeView(entity: CustomHomeViewRoomEntity) {
    table.insert(listOf(entity))
  }

  override fun insertCustomHomeView(entities: Array<out CustomHomeViewRoomEntity>) {
    table.insert(entities.toList())
  }

  /**
   * Scoped by k1, so rows of other views stay untouched.
   */
  override fun deleteAndInsert(searchQueryPatternId: String, entities: Array<out CustomHomeViewRoomEntity>) {
    table.replaceWhere("k1 = ?", arrayOf(searchQueryPatternId), entities.toList())
  }

  override fun deleteBySearchQueryPatternId(searchQueryPatternId: String) {
    table.delete("k1 = ?", searchQueryPatternId)
  }

  private companion object {
    /**
     * k4 DESC puts "1" before "0", which lists forcedDisplay rows first.
     */
    const val ORDER = "k4 DESC, sort DESC"
  }
}
