package com.syvavia.home.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.syvavia.home.HomeTab

/**
 * Home's tabs in the pager: one fragment per tab, created from the tab's class with [tabArguments]
 * of its feature id (a tab's page, when it has one), titled by [title]; after them the client menus
 * (feature ids), each a web page as the web app tab.
 */
@Suppress("DEPRECATION")
class HomeAppTabPagerAdapter(
    fragmentManager: FragmentManager,
    tabs: List<HomeTab>,
    private val listener: Listener,
    private val tabArguments: (featureId: String) -> Bundle?,
    clientMenus: List<String> = emptyList(),
    private val title: (HomeTab) -> CharSequence
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /** Home's presenter hears which tab is shown. */
    interface Listener {
        fun onTabSelected(tab: HomeTab)
    }

    /** Each page's tab and feature id. */
    private val pages = tabs.map { it to it.feature.id } + clientMenus.map { HomeTab.WEB_APP to it }

    fun tabAt(position: Int): HomeTab = pages[position].first

    fun positionOf(featureId: String): Int = pages.indexOfFirst { it.second == featureId }

    fun select(position: Int) {
        if (position in pages.indices) listener.onTabSelected(pages[position].first)
    }

    override fun getCount(): Int = pages.size

    override fun getItem(position: Int): Fragment =
        pages[position].first.fragmentClassOrNull()!!.getDeclaredConstructor().newInstance()
            .apply { tabArguments(pages[position].second)?.let { arguments = it } }

    override fun getPageTitle(position: Int): CharSequence? = title(pages[position].first)
}
