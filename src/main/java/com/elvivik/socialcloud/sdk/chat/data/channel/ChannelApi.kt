package com.elvivik.socialcloud.sdk.chat.data.channel

import com.google.gson.JsonObject
import com.syvavia.ekosdk.internal.api.dto.ChannelEventDto
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/** The server's channel endpoints. Answers carry channels, memberships, users and files. */
internal interface ChannelApi {

    @GET("api/v3/channels/{channelId}")
    fun getChannel(@Path("channelId") channelId: String): Single<ChannelEventDto>

    /** A page of channels of the given types, membership filter, tags and deletion state. */
    @GET("api/v3/channels")
    fun queryChannels(
        @Query("types[]") types: List<String>?,
        @Query("filter") filter: String?,
        @Query("tags[]") tags: List<String>?,
        @Query("excludeTags[]") excludeTags: List<String>?,
        @Query("isDeleted") isDeleted: Boolean?,
        @Query("options[limit]") limit: Int?,
        @Query("options[token]") token: String?
    ): Single<ChannelEventDto>

    /** Body: {"type", "displayName", "avatarFileId", "userIds", "metadata", "tags"}. */
    @POST("api/v3/channels")
    fun createChannel(@Body body: JsonObject): Single<ChannelEventDto>

    /** Body: the fields to change: {"displayName", "avatarFileId", "metadata", "tags"}. */
    @PUT("api/v3/channels/{channelId}")
    fun updateChannel(@Path("channelId") channelId: String, @Body body: JsonObject): Single<ChannelEventDto>

    @POST("api/v3/channels/{channelId}/join")
    fun joinChannel(@Path("channelId") channelId: String): Single<ChannelEventDto>

    @DELETE("api/v3/channels/{channelId}/leave")
    fun leaveChannel(@Path("channelId") channelId: String): Single<ChannelEventDto>

    /** Body: {"userIds": [...]}. */
    @POST("api/v3/channels/{channelId}/users")
    fun addMembers(@Path("channelId") channelId: String, @Body body: JsonObject): Single<ChannelEventDto>

    /** Body: {"userIds": [...]}. */
    @HTTP(method = "DELETE", path = "api/v3/channels/{channelId}/users", hasBody = true)
    fun removeMembers(@Path("channelId") channelId: String, @Body body: JsonObject): Single<ChannelEventDto>

    /** A page of the channel's members, by membership, role and display name. */
    @GET("api/v3/channels/{channelId}/users")
    fun queryMembers(
        @Path("channelId") channelId: String,
        @Query("memberships[]") memberships: List<String>?,
        @Query("roles[]") roles: List<String>?,
        @Query("search") keyword: String?,
        @Query("options[limit]") limit: Int?,
        @Query("options[token]") token: String?
    ): Single<ChannelEventDto>

    /** Body: {"role", "userIds": [...]}. */
    @POST("api/v3/channels/{channelId}/users/roles")
    fun addRole(@Path("channelId") channelId: String, @Body body: JsonObject): Single<ChannelEventDto>

    /** Body: {"role", "userIds": [...]}. */
    @HTTP(method = "DELETE", path = "api/v3/channels/{channelId}/users/roles", hasBody = true)
    fun removeRole(@Path("channelId") channelId: String, @Body body: JsonObject): Single<ChannelEventDto>

    /** Body: {"userIds": [...]}. */
    @PUT("api/v3/channels/{channelId}/users/ban")
    fun banMembers(@Path("channelId") channelId: String, @Body body: JsonObject): Single<ChannelEventDto>

    /** Body: {"userIds": [...]}. */
    @PUT("api/v3/channels/{channelId}/users/unban")
    fun unbanMembers(@Path("channelId") channelId: String, @Body body: JsonObject): Single<ChannelEventDto>

    /** Marks the sub-channel as being read by the logged-in user up to now. */
    @POST("api/v3/channels/{channelId}/start-reading")
    fun startReading(@Path("channelId") channelId: String): Completable

    @POST("api/v3/channels/{channelId}/stop-reading")
    fun stopReading(@Path("channelId") channelId: String): Completable

    /** {"isPushNotifiable": ..} for the logged-in user in this channel. */
    @GET("api/v3/channels/{channelId}/notification")
    fun getNotificationSettings(@Path("channelId") channelId: String): Single<JsonObject>

    /** Body: {"isPushNotifiable": ..}. */
    @PUT("api/v3/channels/{channelId}/notification")
    fun setNotificationSettings(@Path("channelId") channelId: String, @Body body: JsonObject): Completable
}
