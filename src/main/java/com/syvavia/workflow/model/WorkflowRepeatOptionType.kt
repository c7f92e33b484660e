/*
 * Lists the ways a workflow schedule can repeat, each with an API key and a display-text resource.
 * Lookups by key or by displayed text fall back to DAILY when nothing matches.
 */
package com.syvavia.workflow.model

import android.content.Context
import androidx.annotation.StringRes

import com.syvavia.workflow.R
import com.syvavia.workflow.internal.InternalWorkflowApp

enum class WorkflowRepeatOptionType(val apiKey: String, @StringRes val textRes: Int) {

  DAILY("daily", R.string.workflow_schedule_custom_repetition_day),
  WEEKLY("weekly", R.string.workflow_schedule_custom_repetition_week),
  MONTHLY("monthly", R.string.workflow_schedule_custom_repetition_month),
  YEARLY("yearly", R.string.workflow_schedule_custom_repetition_year);

  companion object {
    /**
     * Exact, case-sensitive match, so "weekly" gives WEEKLY while "Weekly", an unknown key or null
     * gives DAILY.
     */
    fun fromString(apiKey: String?): WorkflowRepeatOptionType {
      return values().find {
        it.apiKey == apiKey
      } ?: DAILY
    }

    /**
     * Matches against the localized label, so the text must be in the current locale to resolve.
     */
    fun fromTextRes(text: String, context: Context): WorkflowRepeatOptionType {
      return values().find {
        text == context.getString(it.textRes)
      } ?: DAILY
    }
  }

  /**
   * Resolves the label through the static context. The !! throws if InternalWorkflowApp.contxt has
   * not been set before this is called.
   */
  override fun toString(): String {
    return InternalWorkflowApp.contxt!!.getString(textRes)
  }
}
