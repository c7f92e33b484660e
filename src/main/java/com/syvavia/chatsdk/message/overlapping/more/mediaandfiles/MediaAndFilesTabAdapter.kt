/*
 * Feeds ViewPager2 pages from fragments collected in advance through addFragment. The page count
 * is the list size, and createFragment returns the stored instance at that position, not a new
 * one.
 */
package com.syvavia.chatsdk.message.overlapping.more.mediaandfiles

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class MediaAndFilesTabAdapter(activity: FragmentActivity) :
    FragmentStateAdapter(activity) {
    private val fragments: MutableList<Fragment> = mutableListOf()

    fun addFragment(fragment: Fragment) {
        fragments.add(fragment)
    }

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]
}
