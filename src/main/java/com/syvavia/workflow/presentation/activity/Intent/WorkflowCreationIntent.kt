package com.syvavia.workflow.presentation.activity.Intent

import android.content.Context
import android.content.Intent

import com.syvavia.workflow.presentation.activity.WorkflowCreationActivity

/**
 * Opens the starting form of a template; RESULT_OK means the workflow was started.
 */
class WorkflowCreationIntent(context: Context?, templateId: String) :
  Intent(context, WorkflowCreationActivity::class.java) {

  init {
    putExtra(EXTRA_TEMPLATE_ID, templateId)
  }

  companion object {
    private const val EXTRA_TEMPLATE_ID = "workflow.creation.templateId"

    fun getTemplateId(intent: Intent): String = intent.getStringExtra(EXTRA_TEMPLATE_ID) ?: ""
  }
}
