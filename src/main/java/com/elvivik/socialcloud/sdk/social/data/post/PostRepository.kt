/*
 * Reads and writes posts by calling PostRemoteDataStore, storing each reply with
 * PostQueryPersister, and reading models back from PostLocalDataStore through PostModelMapper.
 * Single posts follow AmityObjectRepository: fetchAndSave fills the store, queryFromCache and
 * observeFromCache read it, and mapper converts entities to models. Some writes persist the
 * returned DTO (create, edit, flag, unflag). Others, whose reply is bare JSON, change the local
 * row only after the server succeeds (delete, approve, decline). Each feed pairs a mediator that
 * fetches pages into the store with a paging source that reads them, combined by
 * DynamicQueryStreamPagerCreator and bridged to RxJava 3.
 */
package com.elvivik.socialcloud.sdk.social.data.post

import androidx.paging.PagingConfig
import androidx.paging.PagingData
import co.elvivik.rxbridge.toRx3
import com.elvivik.socialcloud.sdk.common.ModelMapper
import com.elvivik.socialcloud.sdk.model.core.error.AmityError
import com.elvivik.socialcloud.sdk.model.core.mention.AmityMentioneeTarget
import com.elvivik.socialcloud.sdk.model.social.feed.AmityFeedType
import com.elvivik.socialcloud.sdk.model.social.post.AmityPost
import com.elvivik.socialcloud.sdk.model.social.post.AmityPostAttachment
import com.elvivik.socialcloud.sdk.social.data.post.paging.CommunityFeedMediator
import com.elvivik.socialcloud.sdk.social.data.post.paging.GlobalFeedMediator
import com.elvivik.socialcloud.sdk.social.data.post.paging.UserFeedMediator
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.syvavia.ekosdk.AmityObjectRepository
import com.syvavia.ekosdk.internal.PostEntity
import com.syvavia.ekosdk.internal.api.dto.EkoPostQueryDto
import com.syvavia.ekosdk.internal.paging.DynamicQueryStreamPagerCreator
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

/** Posts and feeds: answers of the server are stored first, and results are read back from the store. */
internal class PostRepository : AmityObjectRepository<PostEntity, AmityPost>() {

    /**
     * When the server reports ITEM_NOT_FOUND, the stored copy is hard-deleted so observers of the
     * cache stop seeing it. Any other error passes through and leaves the store as it was.
     */
    override fun fetchAndSave(objectId: String): Completable =
        PostRemoteDataStore().getPost(objectId)
            .flatMapCompletable { PostQueryPersister().persist(it) }
            .onErrorResumeNext { error ->
                if (AmityError.from(error) == AmityError.ITEM_NOT_FOUND) {
                    // andThen emits the original error only after the local delete completes, so
                    // callers still see the failure.
                    PostLocalDataStore().hardDelete(objectId).andThen(Completable.error(error))
                } else {
                    Completable.error(error)
                }
            }

    override fun queryFromCache(objectId: String): PostEntity? = PostLocalDataStore().getPostNow(objectId)

    override fun observeFromCache(objectId: String): Flowable<PostEntity> = PostLocalDataStore().observe(objectId)

    override fun mapper(): ModelMapper<PostEntity, AmityPost> = PostModelMapper()

    /** The stored posts with these ids, not yet composed (see PostComposerUseCase). */
    fun getPosts(postIds: List<String>): List<AmityPost> {
        // Skips the store query for an empty id list.
        if (postIds.isEmpty()) return emptyList()
        val mapper = PostModelMapper()
        return PostLocalDataStore().getPostsNow(postIds).map { mapper.mapPlain(it) }
    }

    /**
     * Returns only the first post of the reply. For example, a reply with posts [p1, p2] persists
     * both and returns p1. It fails with IllegalStateException when the reply has no post, the
     * first post's id is null, or that row is missing after persisting.
     */
    private fun persistAndReturnFirst(dto: EkoPostQueryDto): Single<AmityPost> {
        val postId = dto.posts.firstOrNull()?.postId
            ?: return Single.error(IllegalStateException("the server returned no post"))
        // fromCallable defers the cache read until persist has completed, so the model is built
        // from the stored entity like any cached read.
        return PostQueryPersister().persist(dto).andThen(Single.fromCallable {
            mapper().map(queryFromCache(postId) ?: throw IllegalStateException("post $postId not stored"))
        })
    }

    fun createPost(
        targetType: String,
        targetId: String,
        dataType: String?,
        data: JsonObject,
        metadata: JsonObject?,
        mentionees: List<AmityMentioneeTarget>?,
        attachments: List<AmityPostAttachment>?
    ): Single<AmityPost> {
        // data is always sent; dataType is added only when non-null.
        val body = JsonObject().apply {
            addProperty("targetType", targetType)
            addProperty("targetId", targetId)
            dataType?.let { addProperty("dataType", it) }
            add("data", data)
            addContent(this, metadata, mentionees, attachments)
        }
        // Emits the model read back from the store, not the raw DTO.
        return PostRemoteDataStore().createPost(body).flatMap { persistAndReturnFirst(it) }
    }

    fun editPost(
        postId: String,
        data: JsonObject,
        metadata: JsonObject?,
        mentionees: List<AmityMentioneeTarget>?,
        attachments: List<AmityPostAttachment>?
    ): Completable {
        // Unlike creation, the edit body carries no target or dataType. The Completable ends once
        // the reply is persisted and returns no model.
        val body = JsonObject().apply {
            add("data", data)
            addContent(this, metadata, mentionees, attachments)
        }
        return PostRemoteDataStore().editPost(postId, body).flatMapCompletable { PostQueryPersister().persist(it) }
    }

    /**
     * Each optional part is added only when non-null. An empty list still produces an empty array.
     * For example, one mentionee of type "user" with ids [a, b] gives "mentionees": [{"type":
     * "user", "userIds": ["a", "b"]}].
     */
    private fun addContent(
        body: JsonObject,
        metadata: JsonObject?,
        mentionees: List<AmityMentioneeTarget>?,
        attachments: List<AmityPostAttachment>?
    ) {
        metadata?.let { body.add("metadata", it) }
        mentionees?.let { targets ->
            body.add("mentionees", JsonArray().apply {
                targets.forEach { target ->
                    add(JsonObject().apply {
                        addProperty("type", target.type)
                        add("userIds", JsonArray().apply { target.userIds.forEach { add(it) } })
                    })
                }
            })
        }
        attachments?.let { files ->
            body.add("attachments", JsonArray().apply {
                files.forEach { file ->
                    add(JsonObject().apply {
                        addProperty("type", file.type)
                        // Each attachment is sent as its type plus the id from getFileId().
                        addProperty("fileId", file.getFileId())
                    })
                }
            })
        }
    }

    /**
     * The local delete runs only after the server succeeds; a server error leaves the stored post
     * untouched.
     */
    fun deletePost(postId: String, hardDelete: Boolean): Completable =
        PostRemoteDataStore().deletePost(postId, hardDelete).ignoreElement()
            .andThen(if (hardDelete) PostLocalDataStore().hardDelete(postId) else PostLocalDataStore().softDelete(postId))

    /**
     * The reply body is ignored; only the local feed type changes, to PUBLISHED here and DECLINED
     * in declinePost.
     */
    fun approvePost(postId: String): Completable =
        PostRemoteDataStore().approvePost(postId).ignoreElement()
            .andThen(PostLocalDataStore().updateFeedType(postId, AmityFeedType.PUBLISHED))

    fun declinePost(postId: String): Completable =
        PostRemoteDataStore().declinePost(postId).ignoreElement()
            .andThen(PostLocalDataStore().updateFeedType(postId, AmityFeedType.DECLINED))

    /**
     * The reply is persisted like any post query, so the stored post takes the server's version;
     * unflagPost does the same.
     */
    fun flagPost(postId: String): Completable =
        PostRemoteDataStore().flagPost(postId).flatMapCompletable { PostQueryPersister().persist(it) }

    fun unflagPost(postId: String): Completable =
        PostRemoteDataStore().unflagPost(postId).flatMapCompletable { PostQueryPersister().persist(it) }

    /** The server's answer whether the logged-in user flagged the post: {"result": ..}. */
    fun isFlaggedByMe(postId: String): Single<JsonObject> = PostRemoteDataStore().isFlaggedByMe(postId)

    /**
     * A new config is built for each feed, with placeholders enabled.
     */
    private fun pagingConfig() = PagingConfig(pageSize = DEFAULT_PAGE_SIZE, enablePlaceholders = true)

    /**
     * The mediator and the paging source are built from the same arguments, so both describe one
     * query. The pager lambda creates a new paging source each time it is invoked.
     */
    fun getUserFeedPagingData(
        userId: String,
        isDeleted: Boolean?,
        sortBy: String,
        postTypes: List<AmityPost.DataType>?
    ): Flowable<PagingData<AmityPost>> =
        DynamicQueryStreamPagerCreator(
            pagingConfig(),
            mediator = UserFeedMediator(userId, isDeleted, sortBy, postTypes),
            pager = { PostLocalDataStore().getUserFeedPagingSource(userId, isDeleted, sortBy, postTypes) },
            modelMapper = PostModelMapper()
        ).create().toRx3()

    /**
     * feedType is passed to both the mediator and the paging source, so feeds of different types
     * stay separate queries.
     */
    fun getCommunityFeedPagingData(
        communityId: String,
        feedType: AmityFeedType,
        isDeleted: Boolean?,
        sortBy: String,
        postTypes: List<AmityPost.DataType>?
    ): Flowable<PagingData<AmityPost>> =
        DynamicQueryStreamPagerCreator(
            pagingConfig(),
            mediator = CommunityFeedMediator(communityId, feedType, isDeleted, sortBy, postTypes),
            pager = { PostLocalDataStore().getCommunityFeedPagingSource(communityId, feedType, isDeleted, sortBy, postTypes) },
            modelMapper = PostModelMapper()
        ).create().toRx3()

    /**
     * The global feed takes no filters.
     */
    fun getGlobalFeedPagingData(): Flowable<PagingData<AmityPost>> =
        DynamicQueryStreamPagerCreator(
            pagingConfig(),
            mediator = GlobalFeedMediator(),
            pager = { PostLocalDataStore().getGlobalFeedPagingSource() },
            modelMapper = PostModelMapper()
        ).create().toRx3()
}
