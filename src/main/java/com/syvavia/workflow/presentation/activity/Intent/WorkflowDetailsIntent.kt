package com.syvavia.workflow.presentation.activity.Intent

import android.content.Context
import android.content.Intent

import com.syvavia.workflow.presentation.activity.WorkflowDetailsActivity

/**
 * Opens the detail of a workflow: its stages and the answer to the current one.
 */
class WorkflowDetailsIntent(context: Context, workflowId: String) :
  Intent(context, WorkflowDetailsActivity::class.java) {

  init {
    putExtra(EXTRA_WORKFLOW_ID, workflowId)
  }

  /** The title shown until the workflow has loaded. */
  fun setWorkflowTitle(title: String?): WorkflowDetailsIntent = apply { putExtra(EXTRA_TITLE, title) }

  companion object {
    private const val EXTRA_WORKFLOW_ID = "workflow.details.workflowId"
    private const val EXTRA_TITLE = "workflow.details.title"

    fun getWorkflowId(intent: Intent): String = intent.getStringExtra(EXTRA_WORKFLOW_ID) ?: ""

    fun getWorkflowTitle(intent: Intent): String = intent.getStringExtra(EXTRA_TITLE) ?: ""
  }
}
