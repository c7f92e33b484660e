package com.syvavia.workflow.model.querypattern.impl

import com.syvavia.workflow.model.db.WorkflowDatabase
import com.syvavia.workflow.model.db.WorkflowTable
import com.syvavia.workflow.model.querypattern.api.SearchQueryPatternLocalDataStore

import io.reactivex.Flowable

/**
 * The saved search table: k1 = title; listed by sortOrder (main view first, "+" last), then by id,
 * which for user-made views is their creation time.
 */
class SearchQueryPatternRoomLocalDataStore(database: WorkflowDatabase) :
  SearchQueryPatternLocalDataStore<SearchQueryPatternRoomEntity> {

  private val table = WorkflowTable(database, WorkflowDatabase.TABLE_QUERY_PATTERN, SearchQueryPatternRoomEntity::class.java) {
    WorkflowTable.Keys(pk = it._id, k1 = it.title, sort = sortKey(it))
  }

  override fun getSearchList(): Flowable<List<SearchQueryPatternRoomEntity>> =
    table.observe { table.query(null, emptyArray(), "sort") }

  override fun getSearchById(id: String): Flowable<SearchQueryPatternRoomEntity> =
    table.observe { table.queryOne("pk = ?", arrayOf(id)) }

  override fun getSearchByTitle(title: String): Flowable<List<SearchQueryPatternRoomEntity>> =
    table.observe { table.query("k1 = ?", arrayOf(title), "sort") }

  override fun insertSearch(vararg entities: SearchQueryPatternRoomEntity) {
    table.insert(entities.toList())
  }

  override fun updateSearch(entity: SearchQueryPatternRoomEntity) {
    table.insert(listOf(entity))
  }

  override fun updateSelectedField(selected: Boolean) {
    val all = table.query(null, emptyArray())
    all.forEach { it.isSelected = selected }
    table.update(all)
  }

  override fun deleteById(id: String) {
    table.delete("pk = ?", id)
  }

  private fun sortKey(model: SearchQueryPatternRoomEntity): String {
    // Offset so that negative orders sort first as text too; 11 digits cover any Int.
    val order = model.sortOrder.toLong() - Int.MIN_VALUE.toLong()
    return "%011d|%s".format(order, model._id)
  }
}
