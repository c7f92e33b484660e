/*
 * Lists the two pages of the own-profile screen, Info then NewsFeed, each with a title from string
 * resources and a factory for its fragment. The NewsFeed fragment is built for the user id stored
 * in preferences.
 */
package com.syvavia.presentation.profile.contactprofile

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.syvavia.App.Eko
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import com.syvavia.eko.R
import com.syvavia.presentation.profile.myprofile.MyProfileFragment
import com.syvavia.social.AmitySocialUserFeedFragment

sealed class MyUserProfilePage(val title: String) {
    /**
     * Each title is read once, when its object is first accessed, and kept after that.
     */
    object Info : MyUserProfilePage(Eko.get().getString(R.string.user_profile_page_info_title)) {
        override fun fragment(activity: AppCompatActivity): Fragment = MyProfileFragment.newInstance(false)
    }

    object NewsFeed : MyUserProfilePage(Eko.get().getString(R.string.user_profile_page_user_feed_title)) {
        override fun fragment(activity: AppCompatActivity): Fragment {
            return AmitySocialUserFeedFragment.newInstance(EkoSharedPreferencesSingleWrapper.myUserId())
        }
    }

    abstract fun fragment(activity: AppCompatActivity): Fragment

    companion object {
        fun all() = listOf(Info, NewsFeed)
        /**
         * Compares title text only, so any page or tab whose text equals the NewsFeed title would
         * match.
         */
        fun isNewsFeed(title: String) = NewsFeed.title == title
    }
}
