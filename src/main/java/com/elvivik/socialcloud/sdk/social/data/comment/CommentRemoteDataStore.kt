/*
 * Forwards each call straight to CommentApi with the same arguments. It adds no mapping, storage
 * or error handling, so errors reach callers as the API raised them.
 */
package com.elvivik.socialcloud.sdk.social.data.comment

import com.google.gson.JsonObject
import com.syvavia.ekosdk.internal.api.AmityHttpClient
import com.syvavia.ekosdk.internal.api.dto.EkoCommentQueryDto
import io.reactivex.rxjava3.core.Single

/** Thin wrapper over [CommentApi]. */
internal class CommentRemoteDataStore {

    /**
     * Asks AmityHttpClient for the API on every call instead of keeping it in a field.
     */
    private fun api() = AmityHttpClient.get(CommentApi::class)

    fun getComment(commentId: String): Single<EkoCommentQueryDto> = api().getComment(commentId)

    /**
     * Every filter except the reference is passed through as given, including nulls.
     */
    fun queryComments(
        referenceId: String,
        referenceType: String,
        filterByParentId: Boolean?,
        parentId: String?,
        isDeleted: Boolean?,
        sortBy: String?,
        limit: Int?,
        token: String?
    ): Single<EkoCommentQueryDto> =
        api().queryComments(referenceId, referenceType, filterByParentId, parentId, isDeleted, sortBy, limit, token)

    fun createComment(body: JsonObject): Single<EkoCommentQueryDto> = api().createComment(body)

    fun updateComment(commentId: String, body: JsonObject): Single<EkoCommentQueryDto> =
        api().updateComment(commentId, body)

    /**
     * hardDelete becomes the permanent query value, and the Single carries the server's raw JSON.
     */
    fun deleteComment(commentId: String, hardDelete: Boolean): Single<JsonObject> =
        api().deleteComment(commentId, hardDelete)

    fun flagComment(commentId: String): Single<EkoCommentQueryDto> = api().flagComment(commentId)

    fun unflagComment(commentId: String): Single<EkoCommentQueryDto> = api().unflagComment(commentId)

    /**
     * Returns the raw JSON answer, unparsed.
     */
    fun isFlaggedByMe(commentId: String): Single<JsonObject> = api().isFlaggedByMe(commentId)
}
