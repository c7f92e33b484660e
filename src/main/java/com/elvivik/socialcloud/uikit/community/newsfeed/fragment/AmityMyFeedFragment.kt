/*
 * Shows the logged-in user's own feed. It asks PostRepository for that user's paged feed with
 * fixed options, and newInstance returns a Builder whose build makes a fragment without arguments.
 */
package com.elvivik.socialcloud.uikit.community.newsfeed.fragment

import androidx.appcompat.app.AppCompatActivity
import androidx.paging.PagingData
import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.model.social.post.AmityPost
import com.elvivik.socialcloud.sdk.social.data.post.PostRepository
import io.reactivex.rxjava3.core.Flowable

/** The logged-in user's own feed. */
class AmityMyFeedFragment : AmityFeedFragment() {

    /**
     * The user id is read each time the feed is requested.
     */
    override fun getFeed(): Flowable<PagingData<AmityPost>> =
        PostRepository().getUserFeedPagingData(AmityCoreClient.getUserId(), false, "lastCreated", null)

    class Builder internal constructor() {
        fun build(activity: AppCompatActivity): AmityMyFeedFragment = AmityMyFeedFragment()
    }

    companion object {
        @JvmStatic
        fun newInstance(): Builder = Builder()
    }
}
