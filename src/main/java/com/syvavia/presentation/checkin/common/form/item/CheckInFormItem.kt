package com.syvavia.presentation.checkin.common.form.item

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

/**
 * A row of a check-in form (filter, export): it makes and binds its own view holder and keeps the
 * values entered in it by key.
 */
interface CheckInFormItem {

  /** The values entered, by key. */
  val values: MutableMap<String, Any>

  fun viewHolder(parent: ViewGroup): RecyclerView.ViewHolder

  fun onBindViewHolder(holder: RecyclerView.ViewHolder)

  /** Told when an item's values change, and when its row must be drawn again. */
  interface Listener {
    fun onValueChanged(item: CheckInFormItem)

    fun onViewRenderNeeded(item: CheckInFormItem)
  }
}
