package com.syvavia.presentation.home.recent.pager

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.syvavia.presentation.home.recent.pager.fragment.RecentPagerFragment

/**
 * The pages of the recent chats screen; [updatePages] replaces them.
 */
class RecentPagerAdapter(
    private val context: Context?,
    fragmentManager: FragmentManager
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private var pages: List<RecentPagerFragment> = emptyList()

    fun updatePages(pages: List<RecentPagerFragment>) {
        this.pages = pages.toList()
        notifyDataSetChanged()
    }

    override fun getCount(): Int = pages.size

    override fun getItem(position: Int): Fragment = pages[position].asFragment()

    override fun getPageTitle(position: Int): CharSequence? =
        context?.let { pages[position].pageTitle(it) }

    override fun getItemPosition(item: Any): Int {
        val index = pages.indexOfFirst { it === item }
        return if (index >= 0) index else POSITION_NONE
    }
}
