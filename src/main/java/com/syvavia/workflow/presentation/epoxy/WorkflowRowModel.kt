/*
 * Epoxy binds the model to the inflated row, filling the title and value views on each bind. The
 * equality methods decide whether Epoxy rebinds a row after a rebuild.
 */
package com.syvavia.workflow.presentation.epoxy

import android.graphics.Typeface
import android.view.View
import android.widget.TextView

import com.airbnb.epoxy.EpoxyModel

import com.syvavia.workflow.R

/**
 * A row of the workflow detail lists (item_workflow_detail_row): a title over a value. A header
 * row shows only its title, in bold. With onClick the row is tappable.
 */
class WorkflowRowModel(
  private val title: CharSequence,
  private val value: CharSequence,
  private val header: Boolean = false,
  private val onClick: (() -> Unit)? = null
) : EpoxyModel<View>() {

  override fun getDefaultLayout(): Int = R.layout.item_workflow_detail_row

  override fun bind(view: View) {
    super.bind(view)
    val titleView = view.findViewById<TextView>(R.id.workflow_detail_row_title_textview)
    val valueView = view.findViewById<TextView>(R.id.workflow_detail_row_value_textview)
    titleView.text = title
    titleView.setTypeface(null, if (header) Typeface.BOLD else Typeface.NORMAL)
    valueView.text = value
    // Also hides the value for non-header rows with an empty value.
    valueView.visibility = if (header || value.isEmpty()) View.GONE else View.VISIBLE
    val click = onClick
    // Views are recycled, so a row without onClick must clear a listener and clickability left by
    // an earlier model.
    if (click == null) {
      view.setOnClickListener(null)
      view.isClickable = false
    } else {
      view.setOnClickListener { click() }
    }
  }

  /**
   * CharSequences are compared as strings, so spans are ignored. onClick is left out, so models
   * that differ only in their click lambda count as equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is WorkflowRowModel || !super.equals(other)) return false
    return title.toString() == other.title.toString() && value.toString() == other.value.toString() && header == other.header
  }

  /**
   * Hashes the same fields as equals, so equal models hash alike.
   */
  override fun hashCode(): Int {
    var result = super.hashCode()
    result = 31 * result + title.toString().hashCode()
    result = 31 * result + value.toString().hashCode()
    result = 31 * result + header.hashCode()
    return result
  }
}
