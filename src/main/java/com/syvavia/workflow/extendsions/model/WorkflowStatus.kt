package com.syvavia.workflow.extendsions.model

import androidx.annotation.ColorRes
import androidx.annotation.StringRes

import com.syvavia.workflow.R
import com.syvavia.workflow.internal.InternalWorkflowApp

/**
 * The status of a workflow as the server names it (apiKey), with its label and colour. UNKNOWN is
 * the "no status" sentinel, ALL and AWAITING exist only as home list filters.
 */
enum class WorkflowStatus(val apiKey: String, @StringRes val textRes: Int, @ColorRes val colorRes: Int) {
  UNKNOWN("", R.string.app_name, R.color.transparent),
  ALL("all", R.string.workflow_status_all, R.color.workflow_status_all_color),
  AWAITING("awaiting", R.string.workflow_status_awaiting, R.color.workflow_status_awaiting_color),
  PROCESSING("processing", R.string.workflow_status_processing, R.color.workflow_status_processing_color),
  COMPLETED("completed", R.string.workflow_status_completed, R.color.workflow_status_completed_color),
  REJECTED("rejected", R.string.workflow_status_rejected, R.color.workflow_status_rejected_color),
  CANCELED("canceled", R.string.workflow_status_canceled, R.color.workflow_status_canceled_color);

  companion object {
    /** The statuses a workflow can have on the server. */
    val SERVER_STATUSES: Collection<WorkflowStatus> = listOf(PROCESSING, COMPLETED, REJECTED, CANCELED)

    /** The choices of a custom view's status filter. */
    val SEARCH_STATUSES: Collection<WorkflowStatus> = listOf(PROCESSING, COMPLETED, REJECTED, CANCELED)

    /** The home list's status spinner, ALL first. */
    val HOME_VIEW_STATUSES: Collection<WorkflowStatus> =
      listOf(ALL, AWAITING, PROCESSING, COMPLETED, REJECTED, CANCELED)

    /** A null or unknown key gives UNKNOWN. */
    fun fromString(apiKey: String?): WorkflowStatus {
      if (apiKey.isNullOrEmpty()) return UNKNOWN
      return values().find { it.apiKey == apiKey } ?: UNKNOWN
    }
  }

  /**
   * The label, so that adapters listing statuses show text. Before InternalWorkflowApp knows a
   * context, the name is used.
   */
  override fun toString(): String {
    return InternalWorkflowApp.contxt?.getString(textRes) ?: name
  }
}
