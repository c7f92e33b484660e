/*
 * Feeds the landing ViewPager2 one LandingImageFragment per LandingPage constant, in declaration
 * order. Each page gets a fresh arguments bundle with its title, subtitle and drawable id, which
 * the fragment reads back once its view exists.
 */
package com.syvavia.signin.landing

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Adapter for the landing page image View Pager.
 */
class LandingImagePagerAdapter(fa: FragmentActivity) :
    FragmentStateAdapter(fa) {

    override fun getItemCount(): Int {
        // The page count follows the enum, so adding a constant adds a page.
        return LandingPage.values().size
    }

    override fun createFragment(position: Int): Fragment {
        // Position runs from 0 to getItemCount minus 1, so the index stays in bounds; for example,
        // position 2 maps to DISCOVER.
        val landingPage = LandingPage.values()[position]

        val fragment = LandingImageFragment()
        val args = Bundle()
        args.putString(
            LandingImageFragment.ARG_TITLE_STRING,
            landingPage.title
        )

        args.putString(
            LandingImageFragment.ARG_SUBTITLE_STRING,
            landingPage.subtitle
        )

        args.putInt(
            LandingImageFragment.ARG_IMAGE_RES,
            landingPage.imageRes
        )

        // Passing the data as arguments rather than through a constructor lets the fragment be
        // recreated with the same values when the system restores it.
        fragment.arguments = args
        return fragment
    }
}
