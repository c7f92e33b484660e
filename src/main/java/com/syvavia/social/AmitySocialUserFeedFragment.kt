/*
 * Fills the social host with the feed for the user id that newInstance stores under USER_ID. The
 * signed-in user from EkoSharedPreferencesSingleWrapper gets the own-feed fragment, and any other
 * id gets that user's feed.
 */
package com.syvavia.social

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.elvivik.socialcloud.uikit.community.newsfeed.fragment.AmityFeedFragment
import com.elvivik.socialcloud.uikit.community.newsfeed.fragment.AmityMyFeedFragment
import com.elvivik.socialcloud.uikit.community.newsfeed.fragment.AmityUserFeedFragment
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper

class AmitySocialUserFeedFragment : AmitySocialFragment() {

    override fun getFragment(): Fragment {
        val userId = arguments?.getString(USER_ID)
        // Throws if the fragment was not created through newInstance, because the id is then
        // absent.
        return getUserFeedFragment(userId!!)
    }

    private fun getUserFeedFragment(userId: String): AmityFeedFragment =
        if (EkoSharedPreferencesSingleWrapper.myUserId() == userId) {
            AmityMyFeedFragment.newInstance()
                .build(requireActivity() as AppCompatActivity)
        } else {
            AmityUserFeedFragment.newInstance(userId)
                .build(requireActivity() as AppCompatActivity)
        }

    companion object {
        const val USER_ID = "userId"
        fun newInstance(userId: String): AmitySocialUserFeedFragment {
            val fragment = AmitySocialUserFeedFragment()
            val args = Bundle()
            args.putString(USER_ID, userId)
            fragment.arguments = args
            return fragment
        }
    }

}
