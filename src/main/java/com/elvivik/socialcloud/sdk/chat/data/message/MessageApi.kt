/*
 * Declares the chat message HTTP endpoints as a Retrofit service interface, whose implementation
 * Retrofit generates. Each call returns an RxJava Single that emits the parsed response once or
 * fails. Create, query, fetch, update and delete map onto POST, GET, GET, PUT and DELETE of the
 * messages resource, and flagging uses that resource's flags sub-path. Every method except
 * isFlaggedByMe parses its response as MessageQueryDto.
 */
package com.elvivik.socialcloud.sdk.chat.data.message

import com.syvavia.ekosdk.internal.api.dto.MessageQueryDto
import com.syvavia.ekosdk.internal.api.socket.request.CreateMessageRequest
import com.syvavia.ekosdk.internal.api.socket.request.MessageUpdateDataRequest
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface MessageApi {

    @POST("api/v5/messages")
    fun createMessage(@Body request: CreateMessageRequest): Single<MessageQueryDto>

    /**
     * Retrofit omits any query parameter whose value is null, so every argument defaults to null
     * and callers pass only the filters they need. List arguments repeat the key once for each
     * element. The entries marked encoded = true skip Retrofit's percent-encoding, so the
     * bracketed option names and their values go out literally.
     */
    @GET("api/v5/messages")
    fun queryMessages(
        @Query("messageFeedId") subChannelId: String? = null,
        @Query("filterByParentId") filterByParentId: Boolean? = null,
        @Query("parentId") parentId: String? = null,
        @Query("isDeleted") isDeleted: Boolean? = null,
        @Query("tags") tags: List<String>? = null,
        @Query("excludeTags") excludeTags: List<String>? = null,
        @Query(value = "dataType", encoded = true) dataType: String? = null,
        @Query(value = "options[skip]", encoded = true) skip: Int? = null,
        @Query(value = "options[limit]", encoded = true) limit: Int? = null,
        @Query(value = "options[sortBy]", encoded = true) sortBy: String? = null,
        @Query(value = "options[token]", encoded = true) token: String? = null,
    ): Single<MessageQueryDto>

    @GET("api/v5/messages/{messageId}")
    fun getMessage(@Path("messageId") messageId: String): Single<MessageQueryDto>

    @DELETE("api/v5/messages/{messageId}")
    fun deleteMessage(@Path("messageId") messageId: String): Single<MessageQueryDto>

    @PUT("api/v5/messages/{messageId}")
    fun updateMessage(
        @Path("messageId") messageId: String,
        @Body request: MessageUpdateDataRequest
    ): Single<MessageQueryDto>

    @POST("api/v5/messages/{messageId}/flags")
    fun flagMessage(@Path("messageId") messageId: String): Single<MessageQueryDto>

    @DELETE("api/v5/messages/{messageId}/flags")
    fun unflagMessage(@Path("messageId") messageId: String): Single<MessageQueryDto>

    /**
     * Returns the raw JSON object rather than a typed DTO, so callers must read the flag status
     * fields themselves.
     */
    @GET("api/v5/messages/{messageId}/flags")
    fun isFlaggedByMe(
        @Path("messageId") messageId: String,
    ): Single<JsonObject>
}
