/*
 * Reads and writes stored posts and their flag rows in the user database. The writes are
 * Completables whose work runs on the io scheduler once subscribed. The reads ending in Now,
 * hasInLocal and isFlaggedByMe query on the calling thread and block it. The paging-source methods
 * pass their arguments straight to the user, community and global feed paging DAOs.
 */
package com.elvivik.socialcloud.sdk.social.data.post

import androidx.paging.PagingSource
import com.elvivik.socialcloud.sdk.model.core.error.AmityError
import com.elvivik.socialcloud.sdk.model.core.error.AmityException
import com.elvivik.socialcloud.sdk.model.social.feed.AmityFeedType
import com.elvivik.socialcloud.sdk.model.social.post.AmityPost
import com.syvavia.ekosdk.EkoFlag
import com.syvavia.ekosdk.internal.PostEntity
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.data.model.EkoPostFlag
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers

/** The stored posts and their flags. */
internal class PostLocalDataStore {

    /**
     * True when a row with this id is stored.
     */
    fun hasInLocal(postId: String): Boolean = UserDatabase.get().postDao().getByIdNow(postId) != null

    /**
     * An empty list writes nothing but still completes.
     */
    fun savePosts(posts: List<PostEntity>): Completable = Completable.fromAction {
        if (posts.isNotEmpty()) {
            UserDatabase.get().postDao().save(posts)
        }
    }.subscribeOn(Schedulers.io())

    /** Stores the flag hashes of the posts, keeping each one's local flag state. */
    fun saveFlags(flags: Map<String, EkoFlag?>): Completable = Completable.fromAction {
        // An empty map completes without touching the flag DAO.
        if (flags.isEmpty()) return@fromAction
        val dao = UserDatabase.get().postFlagDao()
        // Each post's stored flag row is read first so its localFlag carries into the new row. A
        // post with no stored flag row gets a null localFlag.
        dao.save(flags.map { (postId, flag) -> EkoPostFlag(postId, flag, dao.getByIdNow(postId)?.localFlag) })
    }.subscribeOn(Schedulers.io())

    fun getPostNow(postId: String): PostEntity? = UserDatabase.get().postDao().getByIdNow(postId)

    fun getPostsNow(postIds: List<String>): List<PostEntity> = UserDatabase.get().postDao().getByIdsNow(postIds)

    /**
     * Emits the first matching row each time the observed query emits. An empty result throws
     * ITEM_NOT_FOUND, which ends the Flowable with an error, so a post removed while observed
     * terminates its observers.
     */
    fun observe(postId: String): Flowable<PostEntity> =
        UserDatabase.get().postDao().observePost(postId).map {
            if (it.isEmpty()) throw AmityException.create("item not found", null, AmityError.ITEM_NOT_FOUND)
            it[0]
        }

    /**
     * A post with no flag row counts as not flagged.
     */
    fun isFlaggedByMe(postId: String): Boolean =
        UserDatabase.get().postFlagDao().getByIdNow(postId)?.isFlaggedByMe() ?: false

    /**
     * Removes the row outright. softDelete below leaves the row in place and hands the marking to
     * softDeleteById.
     */
    fun hardDelete(postId: String): Completable = Completable.fromAction {
        UserDatabase.get().postDao().deleteById(postId)
    }.subscribeOn(Schedulers.io())

    fun softDelete(postId: String): Completable = Completable.fromAction {
        UserDatabase.get().postDao().softDeleteById(postId)
    }.subscribeOn(Schedulers.io())

    /**
     * The feed type is stored by its apiKey, the same form PostEntityMapper writes.
     */
    fun updateFeedType(postId: String, feedType: AmityFeedType): Completable = Completable.fromAction {
        UserDatabase.get().postDao().updateFeedType(postId, feedType.apiKey)
    }.subscribeOn(Schedulers.io())

    fun getUserFeedPagingSource(
        userId: String,
        isDeleted: Boolean?,
        sortBy: String,
        postTypes: List<AmityPost.DataType>?
    ): PagingSource<Int, PostEntity> =
        UserDatabase.get().userPostPagingDao().getUserPostPagingSource(userId, isDeleted, sortBy, postTypes)

    fun getCommunityFeedPagingSource(
        communityId: String,
        feedType: AmityFeedType,
        isDeleted: Boolean?,
        sortBy: String,
        postTypes: List<AmityPost.DataType>?
    ): PagingSource<Int, PostEntity> =
        UserDatabase.get().communityPostPagingDao().getCommunityPostPagingSource(communityId, feedType, isDeleted, sortBy, postTypes)

    fun getGlobalFeedPagingSource(): PagingSource<Int, PostEntity> =
        UserDatabase.get().globalFeedPagingDao().getGlobalFeedPagingSource()
}
