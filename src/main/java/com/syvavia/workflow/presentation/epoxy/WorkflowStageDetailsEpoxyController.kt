/*
 * Nothing shows until updateData stores the stage and labels and requests a build. The output is a
 * bold header, then for each response a row naming the assignee with its action and time, followed
 * by one row per key of that response's data.
 */
package com.syvavia.workflow.presentation.epoxy

import com.airbnb.epoxy.EpoxyController

import com.syvavia.workflow.extendsions.model.entity.stage.StageDetailModel
import com.syvavia.workflow.internal.InternalWorkflowApp

/**
 * The rows of a stage's detail: a header with the number of answers, then per answer who gave it,
 * what, when and the values entered.
 */
class WorkflowStageDetailsEpoxyController : EpoxyController() {

  private var model: StageDetailModel? = null
  private var workflowId: String = ""
  private var isStart = false
  private var isProcessing = false
  private var responseTitle = ""
  private var responseTitleCount = ""

  /**
   * responseTitle heads a stage with a single answer; responseTitleCount (a format with one
   * number) one with several.
   */
  fun updateData(
    model: StageDetailModel,
    workflowId: String,
    isStart: Boolean,
    isProcessing: Boolean,
    responseTitle: String,
    responseTitleCount: String
  ) {
    this.model = model
    this.workflowId = workflowId
    this.isStart = isStart
    this.isProcessing = isProcessing
    this.responseTitle = responseTitle
    this.responseTitleCount = responseTitleCount
    requestModelBuild()
  }

  override fun buildModels() {
    val stage = model ?: return
    val responses = stage.responses.orEmpty()
    // With 3 responses and "%d answers", the header is "3 answers"; with 0 or 1 response,
    // responseTitle is used.
    val header = if (responses.size > 1) {
      try {
        String.format(responseTitleCount, responses.size)
      } catch (e: java.util.IllegalFormatException) {
        responseTitleCount
      }
    } else {
      responseTitle
    }
    // The header row passes an empty value because header rows show only their title.
    WorkflowRowModel(header, "", true).id("header", workflowId).addTo(this)
    val formatter = if (InternalWorkflowApp.isInitialized()) InternalWorkflowApp.getEssentialFunctions().dateFormatter else null
    responses.forEachIndexed { index, response ->
      val who = response.assignee?.name.orEmpty()
      val whenText = response.respondedAt?.let { formatter?.formatDateTime(it) ?: it }.orEmpty()
      // An empty action or time is dropped along with its " · " separator.
      WorkflowRowModel(who, listOf(response.action.orEmpty(), whenText).filter { it.isNotEmpty() }.joinToString(" · "))
        .id("response", index.toString())
        .addTo(this)
      // Passing null fields lists every key of the response data with its text.
      WorkflowInputValues.pairs(null, response.data).forEachIndexed { valueIndex, (label, value) ->
        WorkflowRowModel(label, value).id("value", "$index-$valueIndex").addTo(this)
      }
    }
  }
}
