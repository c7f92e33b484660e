/*
 * Stores templates in the template table, with paged reads, a name search and bulk writes that
 * skip null entries.
 */
package com.syvavia.workflow.model.template.impl

import androidx.paging.DataSource

import com.syvavia.workflow.model.db.WorkflowDatabase
import com.syvavia.workflow.model.db.WorkflowTable
import com.syvavia.workflow.model.template.api.TemplateLocalDataStore

import io.reactivex.Flowable

/**
 * The template table: k1 = name, in insertion (server) order.
 */
class TemplateRoomLocalDataStore(database: WorkflowDatabase) : TemplateLocalDataStore<TemplateRoomEntity> {

  private val table = WorkflowTable(database, WorkflowDatabase.TABLE_TEMPLATE, TemplateRoomEntity::class.java) {
    // k1 holds the name so the keyword search can match on it; no sort column is set.
    WorkflowTable.Keys(pk = it._id, k1 = it.name)
  }

  override fun getTemplateById(id: String): Flowable<TemplateRoomEntity> =
    table.observe { table.queryOne("pk = ?", arrayOf(id)) }

  override fun getTemplateList(): DataSource.Factory<Int, TemplateRoomEntity> =
    table.pages { table.query(null, emptyArray()) }

  /**
   * The pattern is bound as a parameter, so any wildcards must already be in it: "ab%" matches
   * names that start with "ab".
   */
  override fun searchTemplateListWithKeyword(pattern: String): DataSource.Factory<Int, TemplateRoomEntity> =
    table.pages { table.query("k1 LIKE ?", arrayOf(pattern)) }

  override fun insertTemplate(entity: TemplateRoomEntity) {
    table.insert(listOf(entity))
  }

  override fun insertTemplate(entities: Array<out TemplateRoomEntity?>) {
    // filterNotNull drops the nulls, so [a, null, b] inserts a and b.
    table.insert(entities.filterNotNull())
  }

  override fun updateTemplate(entity: TemplateRoomEntity) {
    table.update(listOf(entity))
  }

  override fun delete() {
    table.delete(null)
  }

  override fun deleteAndInsert(entities: Array<out TemplateRoomEntity?>) {
    // Applies to the whole table, and null entries are dropped before writing.
    table.replaceWhere(null, emptyArray(), entities.filterNotNull())
  }
}
