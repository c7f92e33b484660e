/*
 * Shows another user's profile and feed in tabs. A Builder stores the user id in the fragment
 * arguments, and when the view is created that id is passed to a pager adapter whose pages the tab
 * strip mirrors and colors. The post button is hidden with GONE, so it takes no layout space on
 * this screen.
 */
package com.syvavia.presentation.profile.contactprofile

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.syvavia.App.EkoFragmentV2
import com.syvavia.colorizer.ColorType
import com.syvavia.colorizer.Colorizer
import com.syvavia.eko.R
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout

class ContactProfileWithFeedFragment : EkoFragmentV2() {

    /**
     * The "userId" key must match the one read in onViewCreated, or the adapter receives an empty
     * id.
     */
    class Builder(val userId: String) {
        fun build(): ContactProfileWithFeedFragment {
            val fragment = ContactProfileWithFeedFragment()
            val bundle = Bundle()
            bundle.putString("userId", userId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getFragmentLayoutRes(): Int {
        return R.layout.fragment_user_profile_with_feed
    }

    override fun isEnableEnterAnimation(): Boolean {
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Outside an AppCompatActivity the method stops here, leaving the pager without an adapter
        // and the tabs unstyled.
        val activity = activity as? AppCompatActivity ?: return

        val viewPager = requireView().findViewById<ViewPager>(R.id.pager)

        // Missing arguments or a missing key both give the adapter an empty id.
        val sectionsPagerAdapter = ContactProfileWithFeedPagerAdapter(childFragmentManager, activity, arguments?.getString("userId", "") ?: "")
        viewPager.adapter = sectionsPagerAdapter
        val tabs = requireView().findViewById<TabLayout>(R.id.tabs)
        tabs.setupWithViewPager(requireView().findViewById<ViewPager>(R.id.pager))

        Colorizer.apply(ColorType.ACTION_COLOR)
                .toTabTheme()
                .on(requireView().findViewById<TabLayout>(R.id.tabs))

        val postFabButton = requireView().findViewById<FloatingActionButton>(R.id.post_fab)
        postFabButton.visibility = View.GONE
    }

}
