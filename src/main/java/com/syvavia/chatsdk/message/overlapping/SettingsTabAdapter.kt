/*
 * Supplies ViewPager2 with pages from a list filled through addFragment, where the page count is
 * the list size and each page returns the stored instance.
 */
package com.syvavia.chatsdk.message.overlapping

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class SettingsTabAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    private val fragments = mutableListOf<Fragment>()

    fun addFragment(fragment: Fragment) {
        fragments.add(fragment)
    }

    override fun getItemCount(): Int {
        return fragments.size
    }

    override fun createFragment(position: Int): Fragment {
        // A position outside the list throws, so fragments must be added before the pager asks for
        // them.
        return fragments[position]
    }
}
