/*
 * updateData stores the log and its id, then requests a rebuild. setManager only stores the
 * manager, which appears at the next build. Rows come in this order: title with date as a bold
 * header, creator, manager, then one row per form field.
 */
package com.syvavia.workflow.presentation.epoxy

import com.airbnb.epoxy.EpoxyController

import com.syvavia.workflow.extendsions.model.entity.contact.WorkflowContact
import com.syvavia.workflow.extendsions.model.entity.dailylog.DailyLogDetailModel
import com.syvavia.workflow.internal.InternalWorkflowApp

/**
 * The rows of a daily log: its title and date, who it went to (the author's manager), then each
 * field of the form with the answer given.
 */
class WorkflowDailyLogsEpoxyController : EpoxyController() {

  private var model: DailyLogDetailModel? = null
  private var dailyLogId: String = ""
  private var manager: WorkflowContact? = null

  fun updateData(model: DailyLogDetailModel, dailyLogId: String) {
    this.model = model
    this.dailyLogId = dailyLogId
    requestModelBuild()
  }

  fun setManager(manager: WorkflowContact) {
    this.manager = manager
  }

  override fun buildModels() {
    val log = model ?: return
    val formatter = if (InternalWorkflowApp.isInitialized()) InternalWorkflowApp.getEssentialFunctions().dateFormatter else null
    val title = log.title ?: log.template?.name.orEmpty()
    // Uses createdAt when date is missing; without a formatter, or before the app is initialized,
    // the raw string is shown.
    val date = (log.date ?: log.createdAt)?.let { formatter?.formatDate(it) ?: it }.orEmpty()
    WorkflowRowModel(title, date, true).id("title", dailyLogId).addTo(this)
    log.creator?.let { WorkflowRowModel(it.name, it.email.orEmpty()).id("creator", dailyLogId).addTo(this) }
    // A manager with a null or empty _id gets no row.
    manager?.takeIf { !it._id.isNullOrEmpty() }?.let {
      WorkflowRowModel(it.name, it.email.orEmpty()).id("manager", dailyLogId).addTo(this)
    }
    // With template fields, rows follow field order; without them, rows follow the answer keys.
    WorkflowInputValues.pairs(log.template?.fields, log.data).forEachIndexed { index, (label, value) ->
      WorkflowRowModel(label, value).id("field", index.toString()).addTo(this)
    }
  }
}
