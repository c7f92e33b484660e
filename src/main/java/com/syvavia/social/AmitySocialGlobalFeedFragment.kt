/*
 * Fills the social host with the community home page from AmityCommunityHomePageFragment's
 * builder. Each getFragment call builds a new instance, and newInstance attaches an empty
 * arguments Bundle.
 */
package com.syvavia.social

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.elvivik.socialcloud.uikit.community.home.fragments.AmityCommunityHomePageFragment

class AmitySocialGlobalFeedFragment : AmitySocialFragment() {

    override fun getFragment(): Fragment {
        return getCommunityHomePageFragment()
    }

    private fun getCommunityHomePageFragment(): AmityCommunityHomePageFragment {
        return AmityCommunityHomePageFragment.newInstance()
            .build()
    }

    companion object {
        fun newInstance(): AmitySocialGlobalFeedFragment {
            val fragment = AmitySocialGlobalFeedFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

}
