package com.syvavia.workflow.presentation.activity.Intent

import android.content.Context
import android.content.Intent

import com.syvavia.workflow.presentation.activity.WorkflowCustomViewCreationActivity

/**
 * Opens the custom view editor, for a new view or (with an id) an existing one; its result carries
 * the saved view's id and name.
 */
class WorkflowCustomViewCreationIntent(context: Context) :
  Intent(context, WorkflowCustomViewCreationActivity::class.java) {

  fun setCustomViewId(id: String?): WorkflowCustomViewCreationIntent = apply { putExtra(EXTRA_ID, id) }

  fun setCustomViewName(name: String?): WorkflowCustomViewCreationIntent = apply { putExtra(EXTRA_NAME, name) }

  companion object {
    private const val EXTRA_ID = "workflow.customView.id"
    private const val EXTRA_NAME = "workflow.customView.name"

    /** The view's id; empty for a new view. */
    fun getCustomViewId(intent: Intent): String = intent.getStringExtra(EXTRA_ID) ?: ""

    fun getCustomViewName(intent: Intent): String = intent.getStringExtra(EXTRA_NAME) ?: ""
  }
}
