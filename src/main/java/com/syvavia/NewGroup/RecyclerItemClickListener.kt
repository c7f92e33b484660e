/*
 * Passes each touch event the list sees to a GestureDetector, and reports a row to the listener
 * when the detector signals a tap or long press over a row with a valid adapter position. The list
 * keeps every event, because interception always returns false.
 */
package com.syvavia.NewGroup

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

/**
 * Turns taps and long presses on the rows of [recyclerView] into calls of [listener] with the row
 * view and its adapter position. Scrolling is left to the list.
 */
class RecyclerItemClickListener(
    context: Context?,
    private val recyclerView: RecyclerView,
    private val listener: BaseRVOnItemClickListener?
) : RecyclerView.OnItemTouchListener {

    private val gestureDetector = GestureDetector(context ?: recyclerView.context,
        object : GestureDetector.SimpleOnGestureListener() {
            // Returning true here makes gestureDetector.onTouchEvent report true on a tap's
            // finger-up, which onInterceptTouchEvent takes as a click.
            override fun onSingleTapUp(e: MotionEvent): Boolean = true

            override fun onLongPress(e: MotionEvent) {
                // A long press fires later from the detector's own timer, so the row is looked up
                // here from the press point.
                val child = recyclerView.findChildViewUnder(e.x, e.y) ?: return
                val position = recyclerView.getChildAdapterPosition(child)
                // Rows with no adapter position, such as ones being removed, are ignored.
                if (position != RecyclerView.NO_POSITION) {
                    listener?.onItemLongClick(child, position)
                }
            }
        })

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        val child = rv.findChildViewUnder(e.x, e.y)
        if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
            val position = rv.getChildAdapterPosition(child)
            if (position != RecyclerView.NO_POSITION) {
                listener.onItemClick(child, position)
            }
        }
        // False leaves scrolling and the rows' own touch handling to the list, and RecyclerView
        // then never calls onTouchEvent below.
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }
}
