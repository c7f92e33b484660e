/*
 * Declares the Retrofit endpoints for reading, creating, changing, deleting, listing, joining and
 * leaving communities, and for a user's notification settings in a community. The reads and writes
 * of communities answer with a CommunityListQueryDto. The repository stores that answer before it
 * reads any result back. Delete and the notification update return Completable, so any body in
 * their answer is ignored. All return RxJava 3 types.
 */
package com.elvivik.socialcloud.sdk.social.data.community

import com.google.gson.JsonObject
import com.syvavia.ekosdk.internal.api.dto.CommunityListQueryDto
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/** The server's community endpoints. */
interface CommunityApi {

    /**
     * Fetches one community by id; the answer is the same list envelope as a query.
     */
    @GET("api/v3/communities/{communityId}")
    fun getCommunity(@Path("communityId") communityId: String): Single<CommunityListQueryDto>

    /** Body: displayName, description, isPublic, categoryIds, metadata, userIds, avatarFileId, ... */
    @POST("api/v3/communities")
    fun createCommunity(@Body body: JsonObject): Single<CommunityListQueryDto>

    /**
     * The JSON body is sent as given, so the caller decides which fields change.
     */
    @PUT("api/v3/communities/{communityId}")
    fun updateCommunity(@Path("communityId") communityId: String, @Body body: JsonObject): Single<CommunityListQueryDto>

    /**
     * Completes on success without parsing a body.
     */
    @DELETE("api/v3/communities/{communityId}")
    fun deleteCommunity(@Path("communityId") communityId: String): Completable

    /**
     * Retrofit drops any query parameter passed as null. Leaving keyword, categoryId, filter,
     * sortBy or isDeleted null therefore removes it from the URL. Paging uses the bracketed
     * options[limit] and options[token] names.
     */
    @GET("api/v3/communities")
    fun queryCommunities(
        @Query("keyword") keyword: String?,
        @Query("categoryId") categoryId: String?,
        @Query("filter") filter: String?,
        @Query("sortBy") sortBy: String?,
        @Query("isDeleted") isDeleted: Boolean?,
        @Query("options[limit]") limit: Int?,
        @Query("options[token]") token: String?
    ): Single<CommunityListQueryDto>

    /**
     * A null limit omits options[limit], leaving the count to the server.
     */
    @GET("api/v3/communities/top-trending")
    fun getTrendingCommunities(@Query("options[limit]") limit: Int?): Single<CommunityListQueryDto>

    /**
     * Same limit handling as the trending list.
     */
    @GET("api/v3/communities/recommended")
    fun getRecommendedCommunities(@Query("options[limit]") limit: Int?): Single<CommunityListQueryDto>

    /**
     * The answer carries the community after joining, which the repository stores.
     */
    @POST("api/v3/communities/{communityId}/join")
    fun joinCommunity(@Path("communityId") communityId: String): Single<CommunityListQueryDto>

    /**
     * Leaving uses HTTP DELETE on a leave path, not POST.
     */
    @DELETE("api/v3/communities/{communityId}/leave")
    fun leaveCommunity(@Path("communityId") communityId: String): Single<CommunityListQueryDto>

    /** {"isPushNotifiable": .., "events": [..]} of the logged-in user in this community. */
    @GET("api/v3/communities/{communityId}/notification")
    fun getNotificationSettings(@Path("communityId") communityId: String): Single<JsonObject>

    /**
     * Completes without reading an answer body.
     */
    @PUT("api/v3/communities/{communityId}/notification")
    fun setNotificationSettings(@Path("communityId") communityId: String, @Body body: JsonObject): Completable
}
