/*
 * Binds paged workflow summaries into rows whose layout is chosen by versionLayout, which is used
 * both for inflation and by the holder. Status text and colour come from WorkflowStatus, and the
 * priority colour from WorkflowPriority. Dates go through the app's shared date formatter. Views a
 * layout version may lack are reached through nullable accessors. A tap starts the workflow detail
 * intent supplied by the shared functions.
 */
package com.syvavia.workflow.presentation.adapters

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil

import com.syvavia.workflow.extendsions.model.WorkflowStatus
import com.syvavia.workflow.extendsions.model.entity.homeview.CustomWorkflowHomeViewModel
import com.syvavia.workflow.internal.InternalWorkflowApp
import com.syvavia.workflow.model.WorkflowPriority
import com.syvavia.workflow.presentation.adapters.viewholder.WorkflowHomeViewHolder
import com.syvavia.workflow.presentation.enums.WorkflowVersionLayout

/**
 * The workflow rows of the home list: title, template, status, priority, current stage, creator,
 * dates. Tapping a row opens the workflow.
 */
class WorkflowHomeListAdapter(
  private val context: Context,
  private val versionLayout: WorkflowVersionLayout = WorkflowVersionLayout.WORKFLOW_HOME_ITEM_LAYOUT_VERSION_2
) : PagedListAdapter<CustomWorkflowHomeViewModel, WorkflowHomeViewHolder>(DIFF) {

  /**
   * The holder is given the same layout version, so it knows which views the inflated layout
   * contains.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorkflowHomeViewHolder =
    WorkflowHomeViewHolder(
      LayoutInflater.from(context).inflate(versionLayout.layoutRes, parent, false),
      versionLayout
    )

  override fun onBindViewHolder(holder: WorkflowHomeViewHolder, position: Int) {
    // getItem returns null for a placeholder that is not yet loaded, and such a row is not bound.
    val item = getItem(position) ?: return
    val formatter = InternalWorkflowApp.getEssentialFunctions().dateFormatter
    holder.titleTextView.text = item.title
    holder.subTitleTextView.text = item.template?.name.orEmpty()
    holder.labelTextView.text = item.label.orEmpty()
    holder.creatorTextView.text = item.creatorName.orEmpty()

    val status = WorkflowStatus.fromString(item.status)
    val statusColor = ContextCompat.getColor(context, status.colorRes)
    // A status the enum does not recognise is shown as its raw string, in the UNKNOWN colour.
    holder.statusTextView?.text = if (status == WorkflowStatus.UNKNOWN) item.status.orEmpty() else context.getString(status.textRes)
    holder.statusTextView?.setTextColor(statusColor)
    ImageViewCompat.setImageTintList(holder.statusImageView, ColorStateList.valueOf(statusColor))
    // The background icon uses the status colour at 20% opacity behind the solid status icon.
    holder.statusBgImageView.alpha = 0.2f
    ImageViewCompat.setImageTintList(holder.statusBgImageView, ColorStateList.valueOf(statusColor))

    val priority = WorkflowPriority.fromInt(item.priority)
    // The priority icon is hidden for UNKNOWN and NONE, but its tint is still set below.
    holder.priorityImageView.visibility =
      if (priority == WorkflowPriority.UNKNOWN || priority == WorkflowPriority.NONE) View.GONE else View.VISIBLE
    ImageViewCompat.setImageTintList(
      holder.priorityImageView,
      ColorStateList.valueOf(ContextCompat.getColor(context, priority.colorRes))
    )

    val dueDate = item.dueDate
    // The due date text, its icon and its dot share one visibility, so all three appear or
    // disappear together.
    holder.duedateTextView.visibility = if (dueDate == null) View.GONE else View.VISIBLE
    // dueDate is passed through toString() before formatting, while lastActivity is passed as it
    // is.
    holder.duedateTextView.text = dueDate?.let { formatter.formatDateTime(it.toString()) }.orEmpty()
    holder.getDuedateImageView()?.visibility = holder.duedateTextView.visibility
    holder.getDotDueDateTextView()?.visibility = holder.duedateTextView.visibility
    holder.getLastActivityTextView()?.text = item.lastActivity?.let { formatter.formatDateTime(it) }.orEmpty()
    // createdAt shows only the date; lastActivity shows date and time.
    holder.getCreatedAtTextView()?.text = item.createdAt?.let { formatter.formatDate(it) }.orEmpty()

    holder.container.setOnClickListener {
      // When workflowId is null, the row's own _id is used to open the workflow.
      val workflowId = item.workflowId ?: item._id
      context.startActivity(
        InternalWorkflowApp.getEssentialFunctions().workflowDetailIntent(workflowId, item.title.orEmpty())
      )
    }
  }

  private companion object {
    val DIFF = object : DiffUtil.ItemCallback<CustomWorkflowHomeViewModel>() {
      override fun areItemsTheSame(oldItem: CustomWorkflowHomeViewModel, newItem: CustomWorkflowHomeViewModel) =
        oldItem._id == newItem._id

      // Template name, creator and createdAt are not compared, so a change in those alone does not
      // rebind the row.
      override fun areContentsTheSame(oldItem: CustomWorkflowHomeViewModel, newItem: CustomWorkflowHomeViewModel) =
        oldItem.title == newItem.title && oldItem.status == newItem.status &&
          oldItem.lastActivity == newItem.lastActivity && oldItem.label == newItem.label &&
          oldItem.priority == newItem.priority && oldItem.dueDate == newItem.dueDate
    }
  }
}
