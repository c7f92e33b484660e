/*
 * Builds from the WorkflowModel passed to setData; null data shows nothing. The status is shown
 * localized when WorkflowStatus recognizes it and a context exists, otherwise as the raw string.
 */
package com.syvavia.workflow.presentation.epoxy

import com.airbnb.epoxy.TypedEpoxyController

import com.syvavia.workflow.extendsions.model.WorkflowStatus
import com.syvavia.workflow.extendsions.model.entity.workflow.StageHistoryModelItem
import com.syvavia.workflow.extendsions.model.entity.workflow.WorkflowModel
import com.syvavia.workflow.internal.InternalWorkflowApp

/**
 * The rows of a workflow's detail: title and status, then each stage with its assignees and time.
 * Tapping a stage calls onStageClick with the stage and its position in the history.
 */
class WorkflowDetailsEpoxyController(
  private val onStageClick: (StageHistoryModelItem, Int) -> Unit
) : TypedEpoxyController<WorkflowModel>() {

  override fun buildModels(data: WorkflowModel?) {
    val model = data ?: return
    val detail = model.workflow
    val context = InternalWorkflowApp.contxt
    val status = WorkflowStatus.fromString(detail?.status)
    val statusText = if (status == WorkflowStatus.UNKNOWN || context == null) detail?.status.orEmpty() else context.getString(status.textRes)
    WorkflowRowModel(detail?.title.orEmpty(), statusText).id("status", model._id).addTo(this)
    val formatter = if (InternalWorkflowApp.isInitialized()) InternalWorkflowApp.getEssentialFunctions().dateFormatter else null
    // Stage row ids join the position and the stage id, so ids stay distinct even when the same
    // stage id appears twice in the history.
    model.stageHistory.orEmpty().forEachIndexed { index, stage ->
      val who = stage.assignees.orEmpty().joinToString(", ") { it.name }
      val whenText = stage.time?.let { formatter?.formatDateTime(it) ?: it }.orEmpty()
      // Only non-empty parts are joined. No assignees and a time of "10:00" give "10:00", while
      // both present give "Ann, Bo · 10:00".
      WorkflowRowModel(stage.label.orEmpty(), listOf(who, whenText).filter { it.isNotEmpty() }.joinToString(" · "), false) {
        onStageClick(stage, index)
      }.id("stage", "$index-${stage.id}").addTo(this)
    }
  }
}
