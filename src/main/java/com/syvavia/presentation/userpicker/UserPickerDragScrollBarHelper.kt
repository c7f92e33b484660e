package com.syvavia.presentation.userpicker

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.turingtechnologies.materialscrollbar.DragScrollBar
import com.turingtechnologies.materialscrollbar.Indicator

/**
 * Sets up the drag scroll bar beside a user picker's list.
 */
object UserPickerDragScrollBarHelper {

    /**
     * Shows [indicator] (the letter under the handle) on [dragScrollBar], and ties the bar to the
     * list laid out beside it in the same parent, if it is not tied yet.
     */
    @JvmStatic
    fun addIndicator(indicator: Indicator, dragScrollBar: DragScrollBar) {
        dragScrollBar.setIndicator(indicator, true)
        val parent = dragScrollBar.parent as? ViewGroup ?: return
        (0 until parent.childCount)
            .map { parent.getChildAt(it) }
            .firstOrNull { it is RecyclerView }
            ?.let { dragScrollBar.setRecyclerView(it as RecyclerView) }
    }
}
