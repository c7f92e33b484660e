/*
 * Declares the Retrofit endpoints for a community's members: listing and searching them, and
 * adding, removing, banning, unbanning and changing roles of users by id. Every call answers with
 * the same list envelope used for communities, so its users and memberships can be stored the same
 * way. Removing users and roles sends a body with an HTTP DELETE. Retrofit's @DELETE annotation
 * does not allow a body, so those two use @HTTP with hasBody = true.
 */
package com.elvivik.socialcloud.sdk.social.data.community.membership

import com.google.gson.JsonObject
import com.syvavia.ekosdk.internal.api.dto.CommunityListQueryDto
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/** The server's community membership endpoints. */
interface CommunityMembershipApi {

    /**
     * A list passed for memberships[] or roles[] becomes one query parameter per element, and a
     * null list omits it. Paging uses options[limit] and options[token], the same names as the
     * community query.
     */
    @GET("api/v3/communities/{communityId}/users")
    fun queryCommunityUsers(
        @Path("communityId") communityId: String,
        @Query("memberships[]") memberships: List<String>?,
        @Query("roles[]") roles: List<String>?,
        @Query("sortBy") sortBy: String?,
        @Query("options[limit]") limit: Int?,
        @Query("options[token]") token: String?
    ): Single<CommunityListQueryDto>

    /**
     * Search takes a keyword and no sortBy. A null keyword omits the parameter, and the other
     * filters and paging work as in queryCommunityUsers.
     */
    @GET("api/v3/communities/{communityId}/users/search")
    fun searchCommunityUsers(
        @Path("communityId") communityId: String,
        @Query("keyword") keyword: String?,
        @Query("memberships[]") memberships: List<String>?,
        @Query("roles[]") roles: List<String>?,
        @Query("options[limit]") limit: Int?,
        @Query("options[token]") token: String?
    ): Single<CommunityListQueryDto>

    /** Body: {"userIds": [..]}. */
    @POST("api/v3/communities/{communityId}/users")
    fun addUsers(@Path("communityId") communityId: String, @Body body: JsonObject): Single<CommunityListQueryDto>

    /** Body: {"userIds": [..]}. */
    @HTTP(method = "DELETE", path = "api/v3/communities/{communityId}/users", hasBody = true)
    fun removeUsers(@Path("communityId") communityId: String, @Body body: JsonObject): Single<CommunityListQueryDto>

    /** Body: {"userIds": [..]}. */
    @PUT("api/v3/communities/{communityId}/users/ban")
    fun banUsers(@Path("communityId") communityId: String, @Body body: JsonObject): Single<CommunityListQueryDto>

    /** Body: {"userIds": [..]}. */
    @PUT("api/v3/communities/{communityId}/users/unban")
    fun unbanUsers(@Path("communityId") communityId: String, @Body body: JsonObject): Single<CommunityListQueryDto>

    /** Body: {"userIds": [..], "roles": [..]}. */
    @POST("api/v3/communities/{communityId}/users/roles")
    fun addRoles(@Path("communityId") communityId: String, @Body body: JsonObject): Single<CommunityListQueryDto>

    /** Body: {"userIds": [..], "roles": [..]}. */
    @HTTP(method = "DELETE", path = "api/v3/communities/{communityId}/users/roles", hasBody = true)
    fun removeRoles(@Path("communityId") communityId: String, @Body body: JsonObject): Single<CommunityListQueryDto>
}
