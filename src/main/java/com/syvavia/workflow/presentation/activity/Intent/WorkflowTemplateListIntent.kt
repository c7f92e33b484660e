package com.syvavia.workflow.presentation.activity.Intent

import android.content.Context
import android.content.Intent

import com.syvavia.workflow.presentation.activity.WorkflowTemplateListActivity

/**
 * Opens the template list. With isBack the picked template's id is returned (extra "id") instead
 * of starting a workflow.
 */
class WorkflowTemplateListIntent(context: Context) : Intent(context, WorkflowTemplateListActivity::class.java) {

  fun setIsBack(isBack: Boolean): WorkflowTemplateListIntent = apply { putExtra(EXTRA_IS_BACK, isBack) }

  companion object {
    private const val EXTRA_IS_BACK = "workflow.templateList.isBack"
    const val RESULT_ID = "id"

    fun isBack(intent: Intent): Boolean = intent.getBooleanExtra(EXTRA_IS_BACK, false)
  }
}
