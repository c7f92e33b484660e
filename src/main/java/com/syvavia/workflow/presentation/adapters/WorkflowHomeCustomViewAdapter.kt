/*
 * Binds saved search patterns as a strip of text chips plus an add entry, and reports taps to a
 * listener set by the home screen. An item whose id equals ADD_BUTTON's id is drawn as the add
 * button. MAIN_VIEW's id gets a fixed localized title, and any other item shows its own title.
 * isSelected switches the colour and the weight. Updates go through ListAdapter's diffing, keyed
 * by id.
 */
package com.syvavia.workflow.presentation.adapters

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.syvavia.workflow.R
import com.syvavia.workflow.extendsions.model.entity.search.SearchQueryPatternModel
import com.syvavia.workflow.presentation.adapters.viewholder.WorkflowCustomViewViewHolder
import com.syvavia.workflow.util.Colors

/**
 * The horizontal strip of custom views on the workflow home: one chip per saved view (the
 * selected one in the action colour) and the "+" entry that creates a view.
 */
class WorkflowHomeCustomViewAdapter(private val context: Context) :
  ListAdapter<SearchQueryPatternModel, WorkflowCustomViewViewHolder>(DIFF) {

  /** What the home does with taps on the strip. */
  interface OnCustomViewItemClickListener {
    fun onTextItemClick(data: SearchQueryPatternModel, adapterPosition: Int)
    fun onTextItemLongClick(data: List<SearchQueryPatternModel>, view: View, adapterPosition: Int)
    fun onAddButtonClick()
  }

  /**
   * Null until set; taps made before that are ignored.
   */
  private var listener: OnCustomViewItemClickListener? = null

  fun setCustomViewItemClickListener(listener: OnCustomViewItemClickListener) {
    this.listener = listener
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorkflowCustomViewViewHolder =
    WorkflowCustomViewViewHolder(
      LayoutInflater.from(context).inflate(R.layout.item_workflow_home_customview, parent, false)
    )

  override fun onBindViewHolder(holder: WorkflowCustomViewViewHolder, position: Int) {
    val item = getItem(position)
    // Only the chip at position 0 shows the leading gap.
    holder.getStartGap().visibility = if (position == 0) View.VISIBLE else View.GONE
    // Both visibilities are set in each branch because a recycled holder may last have shown the
    // other kind of item.
    if (item._id == SearchQueryPatternModel.ADD_BUTTON._id) {
      holder.getTextContainer().visibility = View.GONE
      holder.getAddButton().visibility = View.VISIBLE
      holder.getAddButton().setOnClickListener { listener?.onAddButtonClick() }
      return
    }
    holder.getAddButton().visibility = View.GONE
    holder.getTextContainer().visibility = View.VISIBLE
    val title = holder.getTitleTextView()
    title.text = if (item._id == SearchQueryPatternModel.MAIN_VIEW._id) {
      context.getString(R.string.workflow_custom_view_main_view)
    } else {
      item.title
    }
    if (item.isSelected) {
      title.setTextColor(Colors.action(context))
      title.setTypeface(null, Typeface.BOLD)
    } else {
      title.setTextColor(ContextCompat.getColor(context, R.color.secondary_text_color))
      title.setTypeface(null, Typeface.NORMAL)
    }
    // The position is read at tap time rather than captured at bind, so after the list changes the
    // tap still reports the item now in that row. NO_POSITION, which means the row is being
    // removed, is ignored.
    holder.getTextContainer().setOnClickListener {
      val at = holder.bindingAdapterPosition
      if (at != androidx.recyclerview.widget.RecyclerView.NO_POSITION) listener?.onTextItemClick(getItem(at), at)
    }
    holder.getTextContainer().setOnLongClickListener { view ->
      val at = holder.bindingAdapterPosition
      // The long-click passes the whole current list and returns true, which consumes the event so
      // no click follows.
      if (at != androidx.recyclerview.widget.RecyclerView.NO_POSITION) listener?.onTextItemLongClick(currentList, view, at)
      true
    }
  }

  private companion object {
    val DIFF = object : DiffUtil.ItemCallback<SearchQueryPatternModel>() {
      override fun areItemsTheSame(oldItem: SearchQueryPatternModel, newItem: SearchQueryPatternModel) =
        oldItem._id == newItem._id

      // Only the title and the selection are compared, so a change in any other field does not
      // rebind the chip.
      override fun areContentsTheSame(oldItem: SearchQueryPatternModel, newItem: SearchQueryPatternModel) =
        oldItem.title == newItem.title && oldItem.isSelected == newItem.isSelected
    }
  }
}
