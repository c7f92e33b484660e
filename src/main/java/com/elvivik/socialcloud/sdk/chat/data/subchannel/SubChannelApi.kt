/*
 * Declares the Retrofit endpoints for sub-channels, which the server paths call message feeds.
 * They get, create, update and delete one by id, and page through a channel's list. Each returns a
 * Single that makes the request when subscribed.
 */
package com.elvivik.socialcloud.sdk.chat.data.subchannel

import com.syvavia.ekosdk.internal.api.dto.SubChannelListDto
import com.syvavia.ekosdk.internal.api.dto.SubChannelQueryDto
import com.syvavia.ekosdk.internal.api.socket.request.SubChannelCreateRequest
import com.syvavia.ekosdk.internal.api.socket.request.SubChannelUpdateRequest
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/** The server's sub-channel (message feed) endpoints. */
interface SubChannelApi {

    @GET("api/v5/message-feeds/{subChannelId}")
    fun getSubChannel(@Path("subChannelId") subChannelId: String): Single<SubChannelListDto>

    /**
     * Creating a sub-channel returns the same list answer type as the get, update and delete
     * calls.
     */
    @POST("api/v5/message-feeds")
    fun createSubChannel(@Body request: SubChannelCreateRequest): Single<SubChannelListDto>

    @PUT("api/v5/message-feeds/{subChannelId}")
    fun updateSubChannel(
        @Path("subChannelId") subChannelId: String,
        @Body request: SubChannelUpdateRequest
    ): Single<SubChannelListDto>

    /**
     * The hardDelete flag is sent as the permanent query parameter.
     */
    @DELETE("api/v5/message-feeds/{subChannelId}")
    fun deleteSubChannel(
        @Path("subChannelId") subChannelId: String,
        @Query("permanent") hardDelete: Boolean
    ): Single<SubChannelListDto>

    /** A page of the sub-channels of a channel. */
    @GET("api/v5/message-feeds/channel/{channelId}")
    fun querySubChannels(
        @Path("channelId") channelId: String,
        @Query("isDeleted") isDeleted: Boolean?,
        @Query("excludeDefaultMessageFeed") excludeMainSubChannel: Boolean,
        @Query("options[limit]") limit: Int?,
        @Query("options[token]") token: String?
    ): Single<SubChannelQueryDto>
}
