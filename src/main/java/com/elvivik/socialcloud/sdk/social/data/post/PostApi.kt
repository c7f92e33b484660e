/*
 * Declares the Retrofit endpoints for posts. These cover reading posts by id, querying a user's or
 * community's feed and the logged-in user's global feed, writing and deleting posts, moderating
 * them, and flagging. Most calls answer with EkoPostQueryDto, while delete, approve, decline and
 * the flag check return a raw JsonObject. Paths mix v3 and v4 routes.
 */
package com.elvivik.socialcloud.sdk.social.data.post

import com.google.gson.JsonObject
import com.syvavia.ekosdk.internal.api.dto.EkoPostQueryDto
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/** The server's post and feed endpoints. */
interface PostApi {

    /**
     * The post id is placed in the path, and Retrofit URL-encodes it.
     */
    @GET("api/v3/posts/{postId}")
    fun getPost(@Path("postId") postId: String): Single<EkoPostQueryDto>

    /**
     * Retrofit sends the list as one postIds[] query parameter per id, so [a, b] becomes
     * postIds[]=a&postIds[]=b.
     */
    @GET("api/v3/posts/list")
    fun getPosts(@Query("postIds[]") postIds: List<String>): Single<EkoPostQueryDto>

    /** The posts of one user's or community's feed. */
    @GET("api/v4/posts")
    fun queryPosts(
        @Query("targetId") targetId: String,
        @Query("targetType") targetType: String,
        @Query("sortBy") sortBy: String?,
        @Query("isDeleted") isDeleted: Boolean?,
        @Query("feedType") feedType: String?,
        @Query("dataTypes[]") dataTypes: List<String>?,
        @Query("options[limit]") limit: Int?,
        @Query("options[token]") token: String?
    ): Single<EkoPostQueryDto>

    /** The logged-in user's global feed. */
    @GET("api/v4/me/global-feeds")
    fun getGlobalFeed(
        @Query("options[limit]") limit: Int?,
        @Query("options[token]") token: String?
    ): Single<EkoPostQueryDto>

    /** Body: targetType, targetId, dataType, data, metadata, mentionees, attachments. */
    @POST("api/v4/posts")
    fun createPost(@Body body: JsonObject): Single<EkoPostQueryDto>

    /** Body: data, metadata, mentionees, attachments. */
    @PUT("api/v4/posts/{postId}")
    fun editPost(@Path("postId") postId: String, @Body body: JsonObject): Single<EkoPostQueryDto>

    /**
     * hardDelete goes out as permanent=true or permanent=false.
     */
    @DELETE("api/v4/posts/{postId}")
    fun deletePost(@Path("postId") postId: String, @Query("permanent") hardDelete: Boolean): Single<JsonObject>

    /**
     * Approve and decline are PUTs with no body that carry only the post id in the path.
     */
    @PUT("api/v3/posts/{postId}/approve")
    fun approvePost(@Path("postId") postId: String): Single<JsonObject>

    @PUT("api/v3/posts/{postId}/decline")
    fun declinePost(@Path("postId") postId: String): Single<JsonObject>

    /**
     * Flagging is a POST and unflagging is a DELETE on a separate unflag path. Both answer with a
     * post query DTO.
     */
    @POST("api/v3/posts/{postId}/flag")
    fun flagPost(@Path("postId") postId: String): Single<EkoPostQueryDto>

    @DELETE("api/v3/posts/{postId}/unflag")
    fun unflagPost(@Path("postId") postId: String): Single<EkoPostQueryDto>

    /** {"result": true|false}. */
    @GET("api/v3/posts/{postId}/isflagbyme")
    fun isFlaggedByMe(@Path("postId") postId: String): Single<JsonObject>
}
