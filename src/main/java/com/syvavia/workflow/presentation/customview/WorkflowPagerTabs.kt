package com.syvavia.workflow.presentation.customview

import android.content.Context
import android.util.AttributeSet

import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout

import com.syvavia.workflow.util.Colors

/**
 * The tab strip over a workflow ViewPager: one tab per page title, the selected one underlined in
 * the theme colour. (PagerSlidingTabStrip, which the template browser used, only works with the
 * pre-AndroidX ViewPager.)
 */
class WorkflowPagerTabs @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : TabLayout(context, attrs) {

  init {
    setSelectedTabIndicatorColor(Colors.theme(context))
    setTabTextColors(0x8A000000.toInt(), Colors.theme(context))
  }

  fun setViewPager(pager: ViewPager) {
    setupWithViewPager(pager)
  }
}
