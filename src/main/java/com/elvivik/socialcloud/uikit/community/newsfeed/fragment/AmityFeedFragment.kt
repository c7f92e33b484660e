/*
 * Shows a paged list of posts inside pull-to-refresh, for a feed each subclass chooses.
 * onCreateView builds the views and the adapter; onViewCreated then subscribes to getFeed and
 * passes each PagingData to the adapter on the main thread, so the adapter must exist first.
 * onDestroyView ends the subscription. Taps on a user go up the fragment tree to a listener, and
 * taps on a post open its details screen.
 */
package com.elvivik.socialcloud.uikit.community.newsfeed.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.paging.PagingData
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.elvivik.socialcloud.sdk.log.AmityLog
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser
import com.elvivik.socialcloud.sdk.model.social.post.AmityPost
import com.elvivik.socialcloud.uikit.community.newsfeed.activity.AmityPostDetailsActivity
import com.elvivik.socialcloud.uikit.community.newsfeed.adapter.AmityPostListAdapter
import com.elvivik.socialcloud.uikit.community.newsfeed.listener.AmityUserClickListener
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * A feed of posts, paged, newest first. Subclasses say which feed ([getFeed]). A tapped user goes
 * to the nearest [AmityUserClickListener] (a parent fragment or the activity); a tapped post opens
 * its details.
 */
abstract class AmityFeedFragment : Fragment() {

    /**
     * Kept so onDestroyView can end the feed; it is reset to null, so a new view starts a fresh
     * subscription.
     */
    private var feedDisposable: Disposable? = null
    /**
     * Set in onCreateView; any use before that throws.
     */
    private lateinit var adapter: AmityPostListAdapter

    /** The posts of this feed. */
    protected abstract fun getFeed(): Flowable<PagingData<AmityPost>>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // Function references send the adapter's taps to the two handlers below.
        adapter = AmityPostListAdapter(::onUserClicked, ::onPostClicked)
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            adapter = this@AmityFeedFragment.adapter
        }
        val refresh = SwipeRefreshLayout(context).apply {
            addView(list, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            // refresh asks the paging source to load again; the spinner is hidden at once, not
            // when loading ends.
            setOnRefreshListener {
                adapter.refresh()
                isRefreshing = false
            }
        }
        return FrameLayout(context).apply {
            addView(refresh, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each emission replaces the list's data, and submitting against the view lifecycle stops
        // paging along with the view.
        feedDisposable = getFeed()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { adapter.submitData(viewLifecycleOwner.lifecycle, it) },
                { AmityLog.e(it) }
            )
    }

    override fun onDestroyView() {
        feedDisposable?.dispose()
        feedDisposable = null
        super.onDestroyView()
    }

    /**
     * Walks from the nearest parent upward, so the first listener found gets the tap, even if the
     * activity is also a listener. With no listener anywhere the tap is ignored.
     */
    private fun onUserClicked(user: AmityUser) {
        var parent = parentFragment
        while (parent != null) {
            if (parent is AmityUserClickListener) {
                parent.onClickUser(user)
                return
            }
            parent = parent.parentFragment
        }
        (activity as? AmityUserClickListener)?.onClickUser(user)
    }

    /**
     * Opens the details screen with the post's id as its extra.
     */
    private fun onPostClicked(post: AmityPost) {
        startActivity(AmityPostDetailsActivity.newIntent(requireContext(), post.getPostId()))
    }
}
