/*
 * Offsets the day buttons horizontally: the first item has no left gap, and every item gets 4 dp
 * on its right (12 px at density 3).
 */
package com.syvavia.workflow.presentation.util

import android.content.Context
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Even spacing between the day buttons of the weekly repeat row.
 */
class WorkflowDaysItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

  private val space = (4 * context.resources.displayMetrics.density).toInt()

  override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
    val position = parent.getChildAdapterPosition(view)
    outRect.left = if (position == 0) 0 else space
    outRect.right = space
  }
}
