package com.syvavia.ekosdk.internal.data.dao

import com.syvavia.ekosdk.internal.PostEntity
import io.reactivex.rxjava3.core.Flowable

/** DAO of the posts of feeds (table `post`). */
abstract class PostDao : EkoObjectDao<PostEntity>() {

    /** Emits the post's row (an empty list while it is not stored) and again on each change. */
    abstract fun observePost(postId: String): Flowable<List<PostEntity>>

    abstract fun deleteById(postId: String)

    /** Marks the post deleted without removing its row. */
    abstract fun softDeleteById(postId: String)

    /** Sets the feed ("published", "reviewing", "declined") the post is in. */
    abstract fun updateFeedType(postId: String, feedType: String)
}
