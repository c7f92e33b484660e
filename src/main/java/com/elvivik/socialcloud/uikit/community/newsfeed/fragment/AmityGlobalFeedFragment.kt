package com.elvivik.socialcloud.uikit.community.newsfeed.fragment

import androidx.paging.PagingData
import com.elvivik.socialcloud.sdk.model.social.post.AmityPost
import com.elvivik.socialcloud.sdk.social.data.post.PostRepository
import io.reactivex.rxjava3.core.Flowable

/** The logged-in user's global feed: the posts of the users and communities they follow. */
class AmityGlobalFeedFragment : AmityFeedFragment() {

    override fun getFeed(): Flowable<PagingData<AmityPost>> = PostRepository().getGlobalFeedPagingData()
}
