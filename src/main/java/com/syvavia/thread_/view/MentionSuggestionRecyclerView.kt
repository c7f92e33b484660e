/*
 * Caps the list's measured height at maxHeightDp, converted to pixels, unless it is full screen.
 * Both setters request a new layout, so the next measure pass applies the change.
 */
package com.syvavia.thread_.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * The list of mention suggestions above the compose bar. Unless it is full screen it is at most
 * [maxHeightDp] high, so the typed text stays in view.
 */
class MentionSuggestionRecyclerView : RecyclerView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    var maxHeightDp: Float = 200f
        set(value) {
            field = value
            requestLayout()
        }

    var isFullScreen: Boolean = false
        private set

    fun setFullScreen(fullScreen: Boolean) {
        if (isFullScreen != fullScreen) {
            isFullScreen = fullScreen
            requestLayout()
        }
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        if (isFullScreen) {
            super.onMeasure(widthSpec, heightSpec)
            return
        }
        val maxHeight = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, maxHeightDp, resources.displayMetrics
        ).toInt()
        val mode = View.MeasureSpec.getMode(heightSpec)
        val size = View.MeasureSpec.getSize(heightSpec)
        // UNSPECIFIED becomes AT_MOST the cap; otherwise the mode is kept and the size is cut to
        // the cap. At density 3, 200 dp is 600 px: AT_MOST 1000 becomes AT_MOST 600, and EXACTLY
        // 400 stays EXACTLY 400.
        val limited = when (mode) {
            View.MeasureSpec.UNSPECIFIED -> View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST)
            else -> View.MeasureSpec.makeMeasureSpec(minOf(size, maxHeight), mode)
        }
        super.onMeasure(widthSpec, limited)
    }
}
