/*
 * Shows a discovery screen with a leaderboard card above two tabbed forum lists, one for public
 * and one for private hubs, paged by a ViewPager2 that DiscoveryTabAdapter feeds. When the view is
 * created, the tabs and adapter are built before the listeners are attached, because the tab
 * listener uses the adapter field. On each start, the leaderboard is first filled from the view
 * model's local source; a remote fetch then runs, and when it completes the local source is read
 * again on the view's thread. The selected tab is kept in currentHubTab, and the admin-only add
 * menu passes it to the create-hub screen.
 */
package com.syvavia.unlock.discover

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.syvavia.App.EkoFragmentV2
import com.syvavia.Models.GroupType
import com.syvavia.colorizer.ColorType
import com.syvavia.colorizer.Colorizer
import com.syvavia.eko.R
import com.syvavia.eko.Utils.Utilities
import com.syvavia.extension.setOnOneTimeClickListener
import com.syvavia.home.HomeActivity2
import com.syvavia.rxlifecycle.extension.allowInComplete
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import com.syvavia.unlock.collaboration.CollborationBoardActivity
import com.syvavia.unlock.discover.forum.ForumListFragment
import com.syvavia.unlock.discover.viewmodel.DiscoverViewModel
import com.syvavia.unlock.hub.HubTypes
import com.syvavia.unlock.hub.intent.CreateHubIntent
import com.syvavia.unlock.leaderboardView.LeaderBoardView
import com.google.android.material.tabs.TabLayout
import io.reactivex.schedulers.Schedulers

class DiscoverFragment : EkoFragmentV2() {
    private val viewModel by viewModels<DiscoverViewModel>()
    /**
     * Starts at PUBLIC_HUB to match page 0, which initTabLayout selects first; only onTabSelected
     * changes it afterwards.
     */
    private var currentHubTab: HubTypes = HubTypes.PUBLIC_HUB
    /**
     * Assigned in initTabLayout, which must run before setupDiscoverPage or the tab listener
     * touches it.
     */
    private lateinit var adapter: DiscoveryTabAdapter

    override fun getFragmentLayoutRes(): Int = R.layout.fragment_discover

    override fun hasOptionMenu(): Boolean = true

    override fun isEnableEnterAnimation(): Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTabLayout()
        initListener()
    }

    /**
     * Only admins get the add item; for other users this fragment adds nothing to the menu.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (viewModel.isAdmin()) {
            inflater.inflate(R.menu.menu_addition, menu)
            (activity as? HomeActivity2)?.colorizeIcons()
            // This listener returns true and so consumes the click, so onOptionsItemSelected is
            // not reached for this item when the listener is set.
            menu.findItem(R.id.action_addition).setOnMenuItemClickListener {
                openCreateHubPage()
                true
            }
            super.onCreateOptionsMenu(menu, inflater)
        }
    }

    override fun onStart() {
        super.onStart()
        // Local first, so a stored board can show before the remote call finishes.
        observeGetAllGlobalLeaderBoardLocal()
        observeGetAllGlobalLeaderBoardRemote()
    }

    override fun onResume() {
        super.onResume()
        Utilities.hideKeyboard(view)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_addition) {
            openCreateHubPage()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun observeGetAllGlobalLeaderBoardLocal() {
        // Each emission replaces the board's content, and an error clears it; the subscription is
        // tied to the fragment's lifecycle.
        viewModel.getAllGlobalLeaderBoardLocal()
                .doOnNext {
                    // firstOrNull() gives null on an empty list, so the board then shows null.
                    view?.findViewById<LeaderBoardView>(R.id.leader_board_view)
                        ?.presentLeaderBoard(it?.firstOrNull())
                }
                .doOnError {
                    view?.findViewById<LeaderBoardView>(R.id.leader_board_view)
                        ?.presentLeaderBoard(null)
                }
            .untilLifecycleEnd(this)
                .subscribe()
    }

    private fun observeGetAllGlobalLeaderBoardRemote() {
        // The remote work runs on the io scheduler, so UI updates are posted to the view instead
        // of being made on the emitting thread.
        viewModel.getAllGlobalLeaderBoardRemote()
            .subscribeOn(Schedulers.io())
            .untilLifecycleEnd(this)
            .allowInComplete()
            .doOnComplete { view?.post { observeGetAllGlobalLeaderBoardLocal() } }
                .doOnError {
                    view?.post {
                        view?.findViewById<LeaderBoardView>(R.id.leader_board_view)
                            ?.presentLeaderBoard(null)
                    }
                }
                .subscribe()
    }

    private fun openCreateHubPage() {
        // Both a context and an activity are needed; when the fragment is detached, nothing opens.
        // The launch goes through the activity, so the result is delivered to the activity.
        context?.let {
            activity?.apply {
                // 1001: request code of the create-hub screen
                startActivityForResult(CreateHubIntent.newIntent(it, currentHubTab.value), 1001)
            }
        }
    }

    private fun initTabLayout() {
        // Built on the activity, so the pages use the activity's fragment manager and lifecycle.
        adapter = DiscoveryTabAdapter(requireActivity())

        // List order sets the page positions, PUBLIC_HUB at 0 and PRIVATE_HUB at 1, while
        // getTabName labels each position through mapTypeByValue, so both orders must agree.
        listOf(
                HubTypes.PUBLIC_HUB,
                HubTypes.PRIVATE_HUB
        ).forEachIndexed { position, it ->
            setupDiscoverPage(it)
            requireView().findViewById<TabLayout>(R.id.tabs_layout).apply {
                addTab(this.newTab().setText(getTabName(position)))
            }
        }
        requireView().findViewById<ViewPager2>(R.id.view_pager).apply {
            adapter = this@DiscoverFragment.adapter
        }

        // Opens on the first page, matching the initial currentHubTab.
        requireView().findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(0)
        Colorizer.apply(ColorType.ACTION_COLOR).toTabTheme()
                .on(requireView().findViewById<TabLayout>(R.id.tabs_layout))
    }

    /**
     * Adds one ForumListFragment per hub type, keyed by the matching GroupType apiKey, so the page
     * count equals the number of hub types listed.
     */
    private fun setupDiscoverPage(it: HubTypes) {
        when (it) {
            HubTypes.PUBLIC_HUB -> {
                adapter.addFragment(ForumListFragment.newInstance(GroupType.PUBLIC.apiKey))
            }
            HubTypes.PRIVATE_HUB -> {
                adapter.addFragment(ForumListFragment.newInstance(GroupType.PRIVATE.apiKey))
            }
        }
    }

    private fun initListener() {
        // Swiping is turned off, so pages change only through the tabs and currentHubTab stays in
        // step with the page shown.
        requireView().findViewById<ViewPager2>(R.id.view_pager).isUserInputEnabled = false
        requireView().findViewById<LeaderBoardView>(R.id.leader_board_view)?.setOnOneTimeClickListener {
            CollborationBoardActivity.startInstance(context)
        }
        requireView().findViewById<RelativeLayout>(R.id.leader_board_header)?.setOnOneTimeClickListener {
            CollborationBoardActivity.startInstance(context)
        }

        requireView().findViewById<TabLayout>(R.id.tabs_layout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            // Selecting tab 1, for example, sets currentHubTab from mapTypeByValue(1), puts a new
            // private-hub list at page 1, then moves the pager there.
            override fun onTabSelected(tab: TabLayout.Tab) {
                val position = tab.position
                currentHubTab = HubTypes.mapTypeByValue(position)
                when(position) {
                    // Position 0 gets a public list; every other position gets a private one.
                    0 -> adapter.refreshFragment(position, ForumListFragment.newInstance(GroupType.PUBLIC.apiKey))
                    else -> adapter.refreshFragment(position, ForumListFragment.newInstance(GroupType.PRIVATE.apiKey))
                }
                requireView().findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(position)
            }
        })
    }

    /**
     * The position is first mapped to a hub type, then to that type's label string.
     */
    private fun getTabName(position: Int): String {
        return when (HubTypes.mapTypeByValue(position)) {
            HubTypes.PUBLIC_HUB -> getString(R.string.discover_public_hub)

            HubTypes.PRIVATE_HUB -> getString(R.string.discover_private_hub)
        }
    }

    companion object {
        fun newInstance(): DiscoverFragment {
            return DiscoverFragment()
        }
    }
}
