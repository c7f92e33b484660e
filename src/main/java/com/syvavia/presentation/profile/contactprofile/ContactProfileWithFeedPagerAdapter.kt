/*
 * Supplies a fixed two-page pager for another user's profile, building each page's fragment and
 * title from its position.
 */
package com.syvavia.presentation.profile.contactprofile

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.syvavia.eko.R
import com.syvavia.presentation.profile.myprofile.MyProfileFragment
import com.syvavia.social.AmitySocialUserFeedFragment

/**
 * The pages of another user's profile: the info page, then the user's feed.
 */
class ContactProfileWithFeedPagerAdapter(
    fragmentManager: FragmentManager,
    private val activity: AppCompatActivity,
    private val userId: String
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Two pages: position 0 is the info page and position 1 is the feed.
     */
    override fun getCount(): Int = 2

    /**
     * Any position other than 0 gives the feed page, so only 0 and 1 are expected.
     */
    override fun getItem(position: Int): Fragment = when (position) {
        // The info page gets showToolbar false and is given this user's id rather than the
        // viewer's.
        0 -> MyProfileFragment.newInstance(false, userId)
        else -> AmitySocialUserFeedFragment.newInstance(userId)
    }

    override fun getPageTitle(position: Int): CharSequence = when (position) {
        0 -> activity.getString(R.string.user_profile_page_info_title)
        else -> activity.getString(R.string.user_profile_page_user_feed_title)
    }
}
