package com.syvavia.workflow.presentation.adapters.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.syvavia.workflow.R

/**
 * The "show more" row at the end of a truncated picker list (item_workflow_show_more).
 */
class WorkflowShowMoreViewHolder(view: View) : RecyclerView.ViewHolder(view) {

  val parent: View = view.findViewById(R.id.workflow_show_more_container) ?: view
}
