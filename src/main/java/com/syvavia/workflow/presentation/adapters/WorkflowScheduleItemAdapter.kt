/*
 * Binds paged schedule entities into rows with the title, the formatted start date and a repeat
 * description. The repeat text fills a string resource with the interval count and the label of
 * the unit from WorkflowRepeatOptionType. A schedule without a repeat shows empty text.
 */
package com.syvavia.workflow.presentation.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil

import com.syvavia.workflow.R
import com.syvavia.workflow.internal.InternalWorkflowApp
import com.syvavia.workflow.model.WorkflowRepeatOptionType
import com.syvavia.workflow.model.schedule.impl.WorkflowScheduleRoomEntity
import com.syvavia.workflow.presentation.adapters.viewholder.WorkflowScheduleItemViewHolder

/**
 * The rows of the schedule list: name, start date and repeat rule ("Every 2 weeks").
 */
class WorkflowScheduleItemAdapter(private val context: Context) :
  PagedListAdapter<WorkflowScheduleRoomEntity, WorkflowScheduleItemViewHolder>(DIFF) {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorkflowScheduleItemViewHolder =
    WorkflowScheduleItemViewHolder(
      LayoutInflater.from(context).inflate(R.layout.item_workflow_schedule, parent, false)
    )

  override fun onBindViewHolder(holder: WorkflowScheduleItemViewHolder, position: Int) {
    // A null item is a placeholder that is not yet loaded and is not bound.
    val item = getItem(position) ?: return
    holder.getTitleTextView().text = item.title.orEmpty()
    val formatter = InternalWorkflowApp.getEssentialFunctions().dateFormatter
    holder.getDateTextView().text = item.startedAt?.let { formatter.formatDateTime(it) }.orEmpty()
    val repeat = item.repeat
    holder.getRepeatTextView().text = if (repeat == null) {
      ""
    } else {
      // A missing meta or repeatEvery counts as 1: a weekly schedule without meta fills the
      // resource with 1 and the weekly unit's label.
      val every = repeat.meta?.repeatEvery ?: 1
      val unit = WorkflowRepeatOptionType.fromString(repeat.type)
      context.getString(R.string.workflow_schedule_repeat_every, every, context.getString(unit.textRes))
    }
  }

  private companion object {
    val DIFF = object : DiffUtil.ItemCallback<WorkflowScheduleRoomEntity>() {
      override fun areItemsTheSame(oldItem: WorkflowScheduleRoomEntity, newItem: WorkflowScheduleRoomEntity) =
        oldItem._id == newItem._id

      // The nested repeat fields are compared one by one, so a change in type or interval rebinds
      // the row.
      override fun areContentsTheSame(oldItem: WorkflowScheduleRoomEntity, newItem: WorkflowScheduleRoomEntity) =
        oldItem.title == newItem.title && oldItem.startedAt == newItem.startedAt &&
          oldItem.repeat?.type == newItem.repeat?.type && oldItem.repeat?.meta?.repeatEvery == newItem.repeat?.meta?.repeatEvery
    }
  }
}
