package com.syvavia.home.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.syvavia.home.HomeTab

/**
 * Home's tabs in the pager: one fragment per tab, created from the tab's class with [tabArguments]
 * (a tab's page, when it has one), titled by [title].
 */
@Suppress("DEPRECATION")
class HomeAppTabPagerAdapter(
    fragmentManager: FragmentManager,
    private val tabs: List<HomeTab>,
    private val listener: Listener,
    private val tabArguments: (HomeTab) -> Bundle?,
    private val title: (HomeTab) -> CharSequence
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /** Home's presenter hears which tab is shown. */
    interface Listener {
        fun onTabSelected(tab: HomeTab)
    }

    fun tabAt(position: Int): HomeTab = tabs[position]

    fun positionOf(tab: HomeTab): Int = tabs.indexOf(tab)

    fun select(position: Int) {
        if (position in tabs.indices) listener.onTabSelected(tabs[position])
    }

    override fun getCount(): Int = tabs.size

    override fun getItem(position: Int): Fragment =
        tabs[position].fragmentClassOrNull()!!.getDeclaredConstructor().newInstance()
            .apply { tabArguments(tabs[position])?.let { arguments = it } }

    override fun getPageTitle(position: Int): CharSequence? = title(tabs[position])
}
