/*
 * Keeps contacts in one WorkflowTable. The primary key joins the user id, inputId and refId, so
 * the same user can occupy several rows, one per input and owner. Reads filter on k1, k2 and k3
 * and either observe the table or page it. Writes go through insert or replaceWhere, which
 * announce the table, so open observers and paged sources reload.
 */
package com.syvavia.workflow.model.contact.impl

import androidx.paging.DataSource

import com.syvavia.workflow.extendsions.model.entity.contact.WorkflowContact
import com.syvavia.workflow.model.contact.api.WorkflowContactLocalDataStore
import com.syvavia.workflow.model.db.WorkflowDatabase
import com.syvavia.workflow.model.db.WorkflowTable

import io.reactivex.Flowable

import org.modelmapper.ModelMapper

/**
 * The contact table: k1 = user id, k2 = inputId, k3 = refId, sorted by display name.
 */
class WorkflowContactRoomLocalDataStore(database: WorkflowDatabase) :
  WorkflowContactLocalDataStore<WorkflowContactRoomEntity> {

  private val table = WorkflowTable(database, WorkflowDatabase.TABLE_CONTACT, WorkflowContactRoomEntity::class.java) {
    // For example, user "u1" loaded for input "i2" of template "t3" gets pk "u1|i2|t3"; loading
    // the same user for another input adds a row instead of replacing this one.
    WorkflowTable.Keys(
      pk = "${it._id}|${it.inputId}|${it.refId}",
      k1 = it._id,
      k2 = it.inputId,
      k3 = it.refId,
      sort = it.name.lowercase()
    )
  }

  override fun getWorkflowContactById(id: String): Flowable<WorkflowContactRoomEntity> =
    table.observe { table.queryOne("k1 = ?", arrayOf(id)) }

  /**
   * The table can hold one user several times, so distinctUsers keeps the first row per user id in
   * name order.
   */
  override fun getWorkflowContactList(): DataSource.Factory<Int, WorkflowContactRoomEntity> =
    table.pages { distinctUsers(table.query(null, emptyArray(), "sort")) }

  override fun getWorkflowContactByIds(
    ids: Array<String>,
    templateId: String,
    inputId: String
  ): Flowable<List<WorkflowContactRoomEntity>> = table.observe {
    // One placeholder per id, so three ids give "k1 IN (?,?,?)", with the ids themselves bound as
    // arguments.
    val where = StringBuilder("k1 IN (${ids.joinToString(",") { "?" }})")
    val args = ids.toMutableList()
    if (templateId.isNotEmpty()) {
      where.append(" AND k3 = ?")
      args.add(templateId)
    }
    if (inputId.isNotEmpty()) {
      where.append(" AND k2 = ?")
      args.add(inputId)
    }
    // One entry per user, in the order of ids.
    val found = distinctUsers(table.query(where.toString(), args.toTypedArray())).associateBy { it._id }
    // Ids with no stored row are dropped, and an id repeated in ids yields the same entity twice.
    ids.mapNotNull { found[it] }
  }

  override fun getForInput(workflowId: String, inputId: String): DataSource.Factory<Int, WorkflowContactRoomEntity> =
    table.pages { table.query("k3 = ? AND k2 = ?", arrayOf(workflowId, inputId), "sort") }

  override fun getForStartingInput(templateId: String, inputId: String): DataSource.Factory<Int, WorkflowContactRoomEntity> =
    table.pages { table.query("k3 = ? AND k2 = ?", arrayOf(templateId, inputId), "sort") }

  override fun getForRestrictUserInput(templateId: String, inputId: String): Flowable<List<WorkflowContactRoomEntity>> =
    table.observe { table.query("k3 = ? AND k2 = ?", arrayOf(templateId, inputId), "sort") }

  override fun getForUsersFromDirectory(groupId: String): Flowable<List<WorkflowContactRoomEntity>> =
    table.observe { table.query("k3 = ?", arrayOf(groupId), "sort") }

  override fun insertWorkflowContact(entity: WorkflowContact) {
    table.insert(listOf(toEntity(entity)))
  }

  override fun insertWorkflowContact(entities: Array<out WorkflowContact>) {
    table.insert(entities.map { toEntity(it) })
  }

  override fun deleteAndInsert(inputId: String, entities: Array<out WorkflowContact>) {
    // Grouping by refId replaces rows only for the refIds present in entities. Rows for inputId
    // under other refIds stay, and an empty array deletes nothing.
    entities.map { toEntity(it) }.groupBy { it.refId }.forEach { (refId, group) ->
      table.replaceWhere("k2 = ? AND k3 = ?", arrayOf(inputId, refId), group)
    }
  }

  override fun deleteWorkflowContactByIds(refId: String, inputId: String) {
    table.delete("k3 = ? AND k2 = ?", refId, inputId)
  }

  /**
   * Entities pass through unchanged; any other WorkflowContact is copied into a new entity by
   * ModelMapper.
   */
  private fun toEntity(contact: WorkflowContact): WorkflowContactRoomEntity =
    contact as? WorkflowContactRoomEntity ?: ModelMapper().map(contact, WorkflowContactRoomEntity::class.java)

  private fun distinctUsers(list: List<WorkflowContactRoomEntity>) = list.distinctBy { it._id }
}
