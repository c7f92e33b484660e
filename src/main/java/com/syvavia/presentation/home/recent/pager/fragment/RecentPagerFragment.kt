package com.syvavia.presentation.home.recent.pager.fragment

import android.content.Context

import androidx.fragment.app.Fragment

/**
 * A page of the recent chats pager: a fragment with a tab title.
 */
interface RecentPagerFragment {
    fun pageTitle(context: Context): CharSequence

    fun asFragment(): Fragment = this as Fragment
}
