/*
 * Shows contacts as outlined chip TextViews built in code, plus a trailing "+" chip when editable.
 * The adapter keeps its own copy of the contacts. updateList replaces that copy and the row width
 * together, then rebinds every row. Taps on a chip or on "+" are passed to the listener: remove
 * for a tag (only when editable), add for the "+" chip.
 */
package com.syvavia.workflow.presentation.customview.usertag

import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.syvavia.workflow.R
import com.syvavia.workflow.extendsions.model.entity.contact.WorkflowContact
import com.syvavia.workflow.model.contact.impl.WorkflowContactRoomEntity
import com.syvavia.workflow.util.Colors

/**
 * A horizontal row of user tags (name chips, with a remove mark when editable) followed, when
 * editable, by an add chip. A tag is at most half of the row's width, ellipsized beyond.
 */
class UserTagAdapter(
  list: List<WorkflowContactRoomEntity>,
  private var width: Int,
  private val listener: OnUserTagViewClickListener,
  private val editable: Boolean
) : RecyclerView.Adapter<UserTagAdapter.TagViewHolder>() {

  interface OnUserTagViewClickListener {
    fun onAddIconClick()
    fun onRemoveTagClick(item: WorkflowContact)
  }

  class TagViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

  /**
   * The list is copied into an ArrayList, so updateList can clear and refill it without touching
   * the caller's list.
   */
  private val items = ArrayList<WorkflowContactRoomEntity>(list)

  fun updateList(list: List<WorkflowContactRoomEntity>, width: Int) {
    items.clear()
    items.addAll(list)
    this.width = width
    notifyDataSetChanged()
  }

  /**
   * Three contacts when editable give 4 rows, and position 3 is the add chip; when not editable
   * there are 3 rows and no add chip.
   */
  override fun getItemCount(): Int = items.size + if (editable) 1 else 0

  /**
   * Any position at or past the last contact is the add chip, which exists only when editable.
   */
  override fun getItemViewType(position: Int): Int = if (position < items.size) TYPE_TAG else TYPE_ADD

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
    val context = parent.context
    val density = context.resources.displayMetrics.density
    val textView = TextView(context).apply {
      layoutParams = RecyclerView.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
      ).apply { marginEnd = (6 * density).toInt() }
      // Sizes are given in dp and converted to pixels; at density 2 the padding is 20 by 8 px and
      // the end margin is 12 px.
      setPadding((10 * density).toInt(), (4 * density).toInt(), (10 * density).toInt(), (4 * density).toInt())
      setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
      gravity = Gravity.CENTER_VERTICAL
      maxLines = 1
      ellipsize = TextUtils.TruncateAt.END
      background = GradientDrawable().apply {
        cornerRadius = 14 * density
        setStroke((1 * density).toInt(), Colors.action(context))
      }
      setTextColor(Colors.action(context))
    }
    return TagViewHolder(textView)
  }

  override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
    val textView = holder.textView
    // Holders are reused between tags and the add chip, so each branch resets the max width, end
    // drawable and click listener that an earlier bind may have set.
    if (getItemViewType(position) == TYPE_ADD) {
      textView.text = "+"
      textView.maxWidth = Int.MAX_VALUE
      textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
      textView.setOnClickListener { listener.onAddIconClick() }
      return
    }
    val item = items[position]
    textView.text = item.name
    // A width of 600 px caps each tag at 300 px; a width of zero or less leaves maxWidth as it
    // was.
    if (width > 0) textView.maxWidth = width / 2
    if (editable) {
      textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_close_tag, 0)
      // The item is captured for each bind, so a tap reports the contact this holder currently
      // shows.
      textView.setOnClickListener { listener.onRemoveTagClick(item) }
    } else {
      textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
      textView.setOnClickListener(null)
    }
  }

  private companion object {
    const val TYPE_TAG = 0
    const val TYPE_ADD = 1
  }
}
