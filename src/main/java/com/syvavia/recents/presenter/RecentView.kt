package com.syvavia.recents.presenter

import android.content.Context

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

import com.syvavia.presentation.home.recent.pager.RecentPagerAdapter
import com.trello.rxlifecycle3.LifecycleProvider

/**
 * The recent chats screen (home chat tab) as its presenter sees it.
 */
interface RecentView {
    fun getOwnerLifecycle(): LifecycleOwner
    fun getContext(): Context?
    fun fragmentManager(): FragmentManager
    fun getProvider(): LifecycleProvider<*>

    /** Redraws what depends on the stored data (after the socket's welcome data arrived). */
    fun refreshViews()

    /** Shows the pages of [adapter] as tabs. */
    fun refreshTabs(adapter: RecentPagerAdapter)

    /** Offers the kinds of chat the user can create; [showBroadcast]: broadcasts are allowed. */
    fun showActionCreateDialog(showBroadcast: Boolean)
}
