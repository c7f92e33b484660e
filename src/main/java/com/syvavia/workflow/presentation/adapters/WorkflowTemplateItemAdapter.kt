/*
 * Binds paged templates into rows of name and description, and reports the tapped template's id to
 * the listener given at construction. The description view is hidden when the description is null
 * or empty.
 */
package com.syvavia.workflow.presentation.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.syvavia.workflow.R
import com.syvavia.workflow.extendsions.model.entity.template.TemplateModel

/**
 * The templates a workflow can be started from: name and description; a tap picks the template.
 */
class WorkflowTemplateItemAdapter(
  private val context: Context,
  private val listener: TemplateClickListener
) : PagedListAdapter<TemplateModel, WorkflowTemplateItemAdapter.ViewHolder>(DIFF) {

  /**
   * Implemented by WorkflowTemplateListActivity, which returns or opens the chosen template.
   */
  interface TemplateClickListener {
    fun onTemplateClick(templateId: String)
  }

  /**
   * Looks up both text views once, when the row is created.
   */
  class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val nameTextView: TextView = view.findViewById(R.id.workflow_template_item_name_textview)
    val descriptionTextView: TextView = view.findViewById(R.id.workflow_template_item_description_textview)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
    ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_workflow_template, parent, false))

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    // Placeholders that are not yet loaded come back as null and are not bound.
    val item = getItem(position) ?: return
    holder.nameTextView.text = item.name
    holder.descriptionTextView.text = item.description.orEmpty()
    holder.descriptionTextView.visibility = if (item.description.isNullOrEmpty()) View.GONE else View.VISIBLE
    // The listener is set on each bind, so it reports the id of the item bound at that time.
    holder.itemView.setOnClickListener { listener.onTemplateClick(item._id) }
  }

  private companion object {
    val DIFF = object : DiffUtil.ItemCallback<TemplateModel>() {
      override fun areItemsTheSame(oldItem: TemplateModel, newItem: TemplateModel) = oldItem._id == newItem._id

      // Only name and description are compared, the two fields the row shows.
      override fun areContentsTheSame(oldItem: TemplateModel, newItem: TemplateModel) =
        oldItem.name == newItem.name && oldItem.description == newItem.description
    }
  }
}
