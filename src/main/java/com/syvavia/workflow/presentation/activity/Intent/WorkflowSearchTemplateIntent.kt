package com.syvavia.workflow.presentation.activity.Intent

import android.content.Context
import android.content.Intent

import com.syvavia.workflow.presentation.activity.WorkflowTemplateListActivity

/**
 * Opens the template list with its search field, to find a template to start.
 */
class WorkflowSearchTemplateIntent(context: Context) : Intent(context, WorkflowTemplateListActivity::class.java) {

  init {
    putExtra(EXTRA_SEARCH, true)
  }

  companion object {
    private const val EXTRA_SEARCH = "workflow.templateList.search"

    fun isSearch(intent: Intent): Boolean = intent.getBooleanExtra(EXTRA_SEARCH, false)
  }
}
