/*
 * Forwards each post request to a PostApi instance obtained from AmityHttpClient and returns the
 * server's reply unchanged as an RxJava 3 Single. The store holds no state, so PostRepository and
 * the feed mediators create a new instance wherever they need one. queryPosts and getGlobalFeed
 * unpack the paging options into a separate limit and token.
 */
package com.elvivik.socialcloud.sdk.social.data.post

import com.elvivik.socialcloud.sdk.infra.retrofit.request.QueryOptionsRequestParams
import com.google.gson.JsonObject
import com.syvavia.ekosdk.internal.api.AmityHttpClient
import com.syvavia.ekosdk.internal.api.dto.EkoPostQueryDto
import io.reactivex.rxjava3.core.Single

/** Thin wrapper over [PostApi]. */
internal class PostRemoteDataStore {

    /**
     * Looked up again on every call rather than kept in a field.
     */
    private fun api() = AmityHttpClient.get(PostApi::class)

    fun getPost(postId: String): Single<EkoPostQueryDto> = api().getPost(postId)

    fun getPosts(postIds: List<String>): Single<EkoPostQueryDto> = api().getPosts(postIds)

    /**
     * Nullable filters reach the API as they are. The mediators set only limit for a first page
     * and only token for later pages.
     */
    fun queryPosts(
        targetId: String,
        targetType: String,
        sortBy: String?,
        isDeleted: Boolean?,
        feedType: String?,
        dataTypes: List<String>?,
        options: QueryOptionsRequestParams
    ): Single<EkoPostQueryDto> =
        api().queryPosts(targetId, targetType, sortBy, isDeleted, feedType, dataTypes, options.limit, options.token)

    fun getGlobalFeed(options: QueryOptionsRequestParams): Single<EkoPostQueryDto> =
        api().getGlobalFeed(options.limit, options.token)

    fun createPost(body: JsonObject): Single<EkoPostQueryDto> = api().createPost(body)

    fun editPost(postId: String, body: JsonObject): Single<EkoPostQueryDto> = api().editPost(postId, body)

    /**
     * hardDelete is passed through as is; PostRepository uses the same flag to choose a hard or
     * soft local delete.
     */
    fun deletePost(postId: String, hardDelete: Boolean): Single<JsonObject> = api().deletePost(postId, hardDelete)

    fun approvePost(postId: String): Single<JsonObject> = api().approvePost(postId)

    fun declinePost(postId: String): Single<JsonObject> = api().declinePost(postId)

    fun flagPost(postId: String): Single<EkoPostQueryDto> = api().flagPost(postId)

    fun unflagPost(postId: String): Single<EkoPostQueryDto> = api().unflagPost(postId)

    fun isFlaggedByMe(postId: String): Single<JsonObject> = api().isFlaggedByMe(postId)
}
