/*
 * Builds the home screen in code: a full-size container holding AmityGlobalFeedFragment, with a
 * floating button at the bottom end that opens the create-post screen. The container's id is
 * generated once and saved in the instance state, so after recreation the restored child fragment
 * finds a view with the same id. The feed fragment is added only on first creation, because the
 * child fragment manager restores it after that. Builder only creates a new fragment and takes no
 * options.
 */
package com.elvivik.socialcloud.uikit.community.home.fragments

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.elvivik.socialcloud.uikit.common.utils.AmityScreenUtils
import com.elvivik.socialcloud.uikit.community.newsfeed.fragment.AmityGlobalFeedFragment
import com.elvivik.socialcloud.uikit.community.utils.AmityCommunityNavigation
import com.google.android.material.floatingactionbutton.FloatingActionButton

/** The social home: the global feed, with a button to write a post. */
class AmityCommunityHomePageFragment : Fragment() {

    /**
     * Stays 0 until onCreateView runs.
     */
    private var feedContainerId = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val root = FrameLayout(context)
        // A saved 0 counts as no id. That happens when the state was saved before any view was
        // created, and a fresh id is generated instead.
        feedContainerId = savedInstanceState?.getInt(KEY_FEED_CONTAINER_ID)?.takeIf { it != 0 } ?: View.generateViewId()
        val feedContainer = FrameLayout(context).apply { id = feedContainerId }
        root.addView(feedContainer, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        // The 16 dp margin keeps the button clear of the screen edges.
        val margin = AmityScreenUtils.dpToPx(context, 16)
        val create = FloatingActionButton(context).apply {
            setImageResource(android.R.drawable.ic_input_add)
            contentDescription = "Create post"
            // Uses the context captured in onCreateView.
            setOnClickListener { AmityCommunityNavigation.navigateToCreatePost(context) }
        }
        root.addView(create, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.BOTTOM or Gravity.END
            setMargins(margin, margin, margin, margin)
        })
        // On recreation the existing child fragment is restored into the container with the same
        // id, so replacing it again is skipped.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(feedContainer.id, AmityGlobalFeedFragment())
                .commit()
        }
        return root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the id of the current view, or 0 if none was created.
        outState.putInt(KEY_FEED_CONTAINER_ID, feedContainerId)
    }

    /**
     * Can only be created inside the module; outside code obtains it from newInstance.
     */
    class Builder internal constructor() {
        fun build(): AmityCommunityHomePageFragment = AmityCommunityHomePageFragment()
    }

    companion object {
        private const val KEY_FEED_CONTAINER_ID = "feed_container_id"

        @JvmStatic
        fun newInstance(): Builder = Builder()
    }
}
