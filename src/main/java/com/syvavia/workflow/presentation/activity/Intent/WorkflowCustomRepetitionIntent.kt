package com.syvavia.workflow.presentation.activity.Intent

import android.content.Context
import android.content.Intent

import com.syvavia.workflow.presentation.activity.WorkflowCustomRepetitionActivity

/**
 * Opens the custom repetition editor with a schedule as Gson JSON; the result carries the edited
 * schedule the same way.
 */
class WorkflowCustomRepetitionIntent(context: Context, scheduleJson: String?) :
  Intent(context, WorkflowCustomRepetitionActivity::class.java) {

  init {
    putExtra(EXTRA_JSON, scheduleJson)
  }

  companion object {
    private const val EXTRA_JSON = "workflow.customRepetition.json"

    fun putJsonStringExtra(intent: Intent, json: String) {
      intent.putExtra(EXTRA_JSON, json)
    }

    /** The schedule JSON, empty when there is none. */
    fun getDataJsonString(intent: Intent): String = intent.getStringExtra(EXTRA_JSON) ?: ""
  }
}
