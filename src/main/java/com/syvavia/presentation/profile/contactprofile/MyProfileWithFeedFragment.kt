/*
 * Shows the signed-in user's profile in tabs, with a floating post button and an edit-profile menu
 * item. Once the view exists, setupView fills the pager, links and colors the tabs, and wires the
 * post button. That button starts hidden and is shown only while the news-feed tab is selected.
 * The edit item opens the settings screen for a result, and the hasLeft flag blocks a second
 * launch until that result comes back.
 */
package com.syvavia.presentation.profile.contactprofile

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.elvivik.socialcloud.uikit.community.utils.AmityCommunityNavigation
import com.syvavia.App.EkoFragmentV2
import com.syvavia.colorizer.ColorType
import com.syvavia.colorizer.Colorizer
import com.syvavia.eko.Activities.ActivityColorizer
import com.syvavia.eko.R
import com.syvavia.userprofile.ProfileSettingsActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout

class MyProfileWithFeedFragment : EkoFragmentV2() {

    /**
     * True from launching settings until onActivityResult, so repeated taps on the edit item start
     * at most one settings screen.
     */
    private var hasLeft: Boolean = false

    override fun getFragmentLayoutRes(): Int {
        return R.layout.fragment_user_profile_with_feed
    }

    override fun hasOptionMenu(): Boolean {
        return true
    }

    override fun isEnableEnterAnimation(): Boolean {
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
    }

    private fun setupView() {
        // Without an AppCompatActivity host nothing below runs: no adapter, tab listener or button
        // handler is set.
        val activity = activity as? AppCompatActivity ?: return
        requireView().findViewById<ViewPager>(R.id.pager).adapter =
                MyProfileWithFeedPagerAdapter(childFragmentManager, activity)
        requireView().findViewById<TabLayout>(R.id.tabs).setupWithViewPager(
                requireView().findViewById<ViewPager>(R.id.pager))

        Colorizer.apply(ColorType.ACTION_COLOR)
                .toTabTheme()
                .on(requireView().findViewById<TabLayout>(R.id.tabs))

        Colorizer.apply(ColorType.THEME_COLOR)
                .toImageTintList()
                .on(requireView().findViewById<FloatingActionButton>(R.id.post_fab))

        // Added after the tabs are linked to the pager, so it reacts to tab changes from then on.
        addTabSelectedListener()

        val postFabButton = requireView().findViewById<FloatingActionButton>(R.id.post_fab)
        postFabButton.setOnClickListener {
            AmityCommunityNavigation.navigateToCreatePost(requireContext())
        }
        // Hidden at start; onTabSelected is the only place that shows it again.
        postFabButton.hide()

    }

    private fun addTabSelectedListener() {
        requireView().findViewById<TabLayout>(R.id.tabs).addOnTabSelectedListener(
                object : TabLayout.OnTabSelectedListener {
                    override fun onTabReselected(tab: TabLayout.Tab?) {
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {
                    }

                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        // Matching uses the visible tab text against the NewsFeed title; a tab
                        // without text compares as an empty string.
                        if (MyUserProfilePage.isNewsFeed(tab?.text?.toString() ?: ""))
                            requireView().findViewById<FloatingActionButton>(R.id.post_fab).show()
                        else
                            requireView().findViewById<FloatingActionButton>(R.id.post_fab).hide()
                    }
                }
        )
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_edit_profile, menu)
        if (activity is ActivityColorizer) {
            (activity as ActivityColorizer).colorizeIcons()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the edit item is handled here; every other item goes to the superclass.
        if (R.id.action_edit_my_profile == item.itemId) {
            goToSettings()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Clears the guard for any request and result code, including a cancelled settings screen.
        hasLeft = false
    }

    private fun goToSettings() {
        // A second call while hasLeft is true does nothing.
        if (!hasLeft) {
            hasLeft = true

            val intent = Intent(context, ProfileSettingsActivity::class.java)
            startActivityForResult(intent, 10002)
        }
    }
}
