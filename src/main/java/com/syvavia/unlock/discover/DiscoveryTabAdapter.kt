/*
 * Keeps an ordered list of fragments that ViewPager2 shows by position, with methods to append,
 * replace or remove an entry and notify the pager.
 */
package com.syvavia.unlock.discover

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class DiscoveryTabAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    /**
     * List order is page order, and createFragment hands back the stored instance rather than
     * building a new one.
     */
    private val fragmentList: MutableList<Fragment> = mutableListOf()

    fun getFragments(): List<Fragment> = fragmentList

    fun addFragment(fragment: Fragment) {
        fragmentList.add(fragment)
    }

    fun refreshFragment(index: Int, fragment: Fragment) {
        // The index must be within the list's bounds, or an IndexOutOfBoundsException is thrown.
        fragmentList[index] = fragment
        notifyItemChanged(index)
    }

    fun remove(index: Int) {
        fragmentList.removeAt(index)
        this.notifyItemChanged(index)
    }

    override fun getItemCount(): Int = fragmentList.size

    override fun createFragment(position: Int): Fragment = fragmentList[position]
}
