/*
 * Shows the feed of the user named in the fragment's arguments. The Builder from newInstance
 * writes the id into those arguments, and getFeed reads it back.
 */
package com.elvivik.socialcloud.uikit.community.newsfeed.fragment

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.paging.PagingData
import com.elvivik.socialcloud.sdk.model.social.post.AmityPost
import com.elvivik.socialcloud.sdk.social.data.post.PostRepository
import io.reactivex.rxjava3.core.Flowable

/** The feed of one user, given by the argument [ARG_USER_ID]. */
class AmityUserFeedFragment : AmityFeedFragment() {

    override fun getFeed(): Flowable<PagingData<AmityPost>> {
        // A missing id becomes an error stream, which the base fragment logs, instead of a crash;
        // a fragment with no arguments at all still throws here.
        val userId = requireArguments().getString(ARG_USER_ID)
            ?: return Flowable.error(IllegalStateException("no user id given"))
        return PostRepository().getUserFeedPagingData(userId, false, "lastCreated", null)
    }

    class Builder internal constructor(private val userId: String) {
        /**
         * The id goes into the arguments, which Android restores when it recreates the fragment,
         * so the feed survives that.
         */
        fun build(activity: AppCompatActivity): AmityUserFeedFragment = AmityUserFeedFragment().apply {
            arguments = Bundle().apply { putString(ARG_USER_ID, userId) }
        }
    }

    companion object {
        const val ARG_USER_ID = "ARG_USER_ID"

        @JvmStatic
        fun newInstance(userId: String): Builder = Builder(userId)
    }
}
