/*
 * Ignores touch on the pager itself and switches pages without animation when a single position is
 * set.
 */
package com.syvavia.home

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/** A ViewPager the user can't swipe: pages change only through the tabs. */
class UnscrollableViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    /**
     * Never intercepting leaves touch events to the page's own views, so page content stays
     * usable.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean = false

    override fun setCurrentItem(item: Int) {
        // Single-argument calls always jump to the page without smooth scrolling.
        super.setCurrentItem(item, false)
    }
}
