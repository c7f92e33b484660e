/*
 * Declares the Retrofit calls for reading one comment, listing comments, writing and deleting
 * them, and flagging them. Each call returns a Single that errors on a transport or HTTP failure.
 */
package com.elvivik.socialcloud.sdk.social.data.comment

import com.google.gson.JsonObject
import com.syvavia.ekosdk.internal.api.dto.EkoCommentQueryDto
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/** The server's comment endpoints. */
interface CommentApi {

    /**
     * Answers with a query DTO, the same shape as a list answer, rather than a bare comment.
     */
    @GET("api/v3/comments/{commentId}")
    fun getComment(@Path("commentId") commentId: String): Single<EkoCommentQueryDto>

    /**
     * Only referenceId and referenceType are required. Retrofit drops each nullable value that is
     * null, so the server sees just the filters given.
     */
    @GET("api/v3/comments")
    fun queryComments(
        @Query("referenceId") referenceId: String,
        @Query("referenceType") referenceType: String,
        @Query("filterByParentId") filterByParentId: Boolean?,
        @Query("parentId") parentId: String?,
        @Query("isDeleted") isDeleted: Boolean?,
        @Query("sortBy") sortBy: String?,
        @Query("options[limit]") limit: Int?,
        @Query("options[token]") token: String?
    ): Single<EkoCommentQueryDto>

    /** Body: referenceId, referenceType, parentId, data, metadata, mentionees, ... */
    @POST("api/v3/comments")
    fun createComment(@Body body: JsonObject): Single<EkoCommentQueryDto>

    /**
     * The body replaces fields of the comment named in the path; the answer has the same DTO shape
     * as the other calls.
     */
    @PUT("api/v3/comments/{commentId}")
    fun updateComment(@Path("commentId") commentId: String, @Body body: JsonObject): Single<EkoCommentQueryDto>

    /**
     * permanent=true asks for a hard delete. The answer is raw JSON, not a comment DTO.
     */
    @DELETE("api/v3/comments/{commentId}")
    fun deleteComment(
        @Path("commentId") commentId: String,
        @Query("permanent") hardDelete: Boolean
    ): Single<JsonObject>

    @POST("api/v3/comments/{commentId}/flag")
    fun flagComment(@Path("commentId") commentId: String): Single<EkoCommentQueryDto>

    /**
     * Unflagging is a DELETE on its own unflag path, not on the flag path that flagComment posts
     * to.
     */
    @DELETE("api/v3/comments/{commentId}/unflag")
    fun unflagComment(@Path("commentId") commentId: String): Single<EkoCommentQueryDto>

    /** {"result": true|false}. */
    @GET("api/v3/comments/{commentId}/isflagbyme")
    fun isFlaggedByMe(@Path("commentId") commentId: String): Single<JsonObject>
}
