package com.syvavia.recents.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.syvavia.eko.R
import com.syvavia.presentation.home.recent.pager.RecentPagerAdapter
import com.syvavia.recents.presenter.RecentPresenter
import com.syvavia.recents.presenter.RecentView
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.components.support.RxFragment

/**
 * The recent chats screen (home's chat tab): the pages of [RecentPresenter] (the recent chats list) in a pager
 * with their tabs; the list's create button opens the create menu.
 */
class RecentFragment : RxFragment(), RecentView {

    /** Built with each view; the pages' create button reaches it through their parent fragment. */
    var presenter: RecentPresenter? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_recent, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = RecentPresenter(this).also { it.onViewCreated() }
    }

    override fun onResume() {
        super.onResume()
        presenter?.onResume()
    }

    override fun getOwnerLifecycle(): LifecycleOwner = viewLifecycleOwner

    override fun fragmentManager(): FragmentManager = childFragmentManager

    override fun getProvider(): LifecycleProvider<*> = this

    /**
     * Nothing to redraw: this screen shows only the pager and the pages' titles; the pages follow the stored chats
     * themselves.
     */
    override fun refreshViews() = Unit

    override fun refreshTabs(adapter: RecentPagerAdapter) {
        val pager = requireView().findViewById<ViewPager>(R.id.recent_pager)
        pager.adapter = adapter
        requireView().findViewById<TabLayout>(R.id.recent_tabs).setupWithViewPager(pager)
    }

    override fun showActionCreateDialog(showBroadcast: Boolean) {
        CreateChatSheetDialogFragment.builder().showBroadcast(showBroadcast).build().show(fragmentManager())
    }
}
