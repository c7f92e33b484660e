/*
 * Pager adapter that hands back the fragments it was given, in the order they were added: position
 * i returns the i-th fragment.
 */
package com.syvavia.chatsdk.message.dialog

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class ReactionTabAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    private val fragments = arrayListOf<Fragment>()

    /**
     * Notifies no change, so additions after the adapter is set on a pager are not announced to
     * it.
     */
    fun addFragment(fragment: Fragment) {
        fragments.add(fragment)
    }

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]
}
