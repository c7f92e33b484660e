/*
 * Drives a pager of one's own profile from the MyUserProfilePage list, and each page supplies its
 * own fragment and title.
 */
package com.syvavia.presentation.profile.contactprofile

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * The pages of one's own profile, in the order of [MyUserProfilePage.all].
 */
class MyProfileWithFeedPagerAdapter(
    fragmentManager: FragmentManager,
    private val activity: AppCompatActivity
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Read once at construction, so the count, items and titles all come from the same list; a
     * position outside it throws.
     */
    private val pages = MyUserProfilePage.all()

    override fun getCount(): Int = pages.size

    override fun getItem(position: Int): Fragment = pages[position].fragment(activity)

    override fun getPageTitle(position: Int): CharSequence = pages[position].title
}
