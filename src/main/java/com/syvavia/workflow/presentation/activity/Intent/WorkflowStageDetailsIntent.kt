/*
 * Intent that opens WorkflowStageDetailsActivity with a workflow id and a stage id, both set at
 * construction. The companion getters read them back, each returning an empty string when its
 * extra is absent.
 */
package com.syvavia.workflow.presentation.activity.Intent

import android.content.Context
import android.content.Intent

import com.syvavia.workflow.presentation.activity.WorkflowStageDetailsActivity

/**
 * Opens the detail of one stage of a workflow.
 */
class WorkflowStageDetailsIntent(context: Context, workflowId: String, stageId: String) :
  Intent(context, WorkflowStageDetailsActivity::class.java) {

  init {
    putExtra(EXTRA_WORKFLOW_ID, workflowId)
    putExtra(EXTRA_STAGE_ID, stageId)
  }

  companion object {
    private const val EXTRA_WORKFLOW_ID = "workflow.stage.workflowId"
    private const val EXTRA_STAGE_ID = "workflow.stage.stageId"

    fun getWorkflowId(intent: Intent): String = intent.getStringExtra(EXTRA_WORKFLOW_ID) ?: ""

    fun getStageId(intent: Intent): String = intent.getStringExtra(EXTRA_STAGE_ID) ?: ""
  }
}
