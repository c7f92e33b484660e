package com.syvavia.workflow.presentation.enums

import androidx.annotation.LayoutRes

import com.syvavia.workflow.R

/**
 * The layouts of a home list row: version 1 shows a due date icon, version 2 the last activity,
 * creation time and due date dot.
 */
enum class WorkflowVersionLayout(@LayoutRes val layoutRes: Int) {
  WORKFLOW_HOME_ITEM_LAYOUT_VERSION_1(R.layout.item_workflow_home),
  WORKFLOW_HOME_ITEM_LAYOUT_VERSION_2(R.layout.item_workflow_home_v2)
}
