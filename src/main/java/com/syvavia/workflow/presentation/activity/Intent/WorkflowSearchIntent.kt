package com.syvavia.workflow.presentation.activity.Intent

import android.content.Context
import android.content.Intent

import com.syvavia.workflow.presentation.activity.WorkflowSearchActivity

/**
 * Opens the workflow search, optionally filtered to a status (its api key).
 */
class WorkflowSearchIntent(context: Context) : Intent(context, WorkflowSearchActivity::class.java) {

  fun setStatus(status: String?): WorkflowSearchIntent = apply { putExtra(EXTRA_STATUS, status) }

  companion object {
    private const val EXTRA_STATUS = "workflow.search.status"

    fun getStatus(intent: Intent): String? = intent.getStringExtra(EXTRA_STATUS)
  }
}
