/*
 * Supplies the two pages of a ViewPager: position 0 is the template list and every other position
 * is the scheduled list, with titles from string resources. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
 * keeps only the visible page resumed.
 */
package com.syvavia.workflow.presentation.adapters

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.syvavia.workflow.R
import com.syvavia.workflow.presentation.fragment.WorkflowScheduledListFragment
import com.syvavia.workflow.presentation.fragment.WorkflowTemplateListFragment

/**
 * The two tabs of the template browser: the templates to start from and the scheduled workflows.
 */
class WorkflowCreatePagerAdapter(fragmentManager: FragmentManager, private val context: Context) :
  FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

  override fun getCount(): Int = 2

  /**
   * A fresh fragment is built here; FragmentPagerAdapter calls this only when no fragment for that
   * position is already attached.
   */
  override fun getItem(position: Int): Fragment =
    if (position == 0) WorkflowTemplateListFragment() else WorkflowScheduledListFragment()

  override fun getPageTitle(position: Int): CharSequence =
    context.getString(if (position == 0) R.string.workflow_tab_templates else R.string.workflow_tab_scheduled)
}
