/*
 * Declares the Retrofit user endpoints; the get, query, update, flag and unflag calls all answer
 * with EkoUserListDto, the same list payload, while the flag check returns raw JSON.
 */
package com.elvivik.socialcloud.sdk.core.data.user

import com.elvivik.socialcloud.sdk.model.core.user.UserUpdateOption
import com.google.gson.JsonObject
import com.syvavia.ekosdk.internal.api.dto.EkoUserListDto
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/** The server's user endpoints. */
internal interface UserApi {

    /**
     * Even a single user comes back inside the list payload.
     */
    @GET("api/v3/users/{userId}")
    fun getUser(@Path("userId") userId: String): Single<EkoUserListDto>

    /** A page of users: all of them, or those whose display name contains [keyword]. */
    @GET("api/v3/users")
    fun queryUsers(
        @Query("keyword") keyword: String?,
        @Query("sortBy") sortBy: String?,
        @Query("options[limit]") limit: Int?,
        @Query("options[token]") token: String?
    ): Single<EkoUserListDto>

    /** Changes the logged-in user. */
    @PUT("api/v3/users")
    fun updateUser(@Body option: UserUpdateOption): Single<EkoUserListDto>

    /**
     * Flagging and unflagging also answer with the user list payload, so the caller gets the user
     * back.
     */
    @POST("api/v3/users/{userId}/flag")
    fun flagUser(@Path("userId") userId: String): Single<EkoUserListDto>

    /**
     * Unflagging sends DELETE to its own unflag path, not to the flag path.
     */
    @DELETE("api/v3/users/{userId}/unflag")
    fun unflagUser(@Path("userId") userId: String): Single<EkoUserListDto>

    /** {"isFlagByMe": true|false}. */
    @GET("api/v3/users/{userId}/isflagbyme")
    fun isFlaggedByMe(@Path("userId") userId: String): Single<JsonObject>
}
