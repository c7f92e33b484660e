/*
 * Declares the Retrofit follow endpoints under api/v4/me and wraps each in a Completable that gets
 * the API client only on subscription. Follow and unfollow act on users the logged-in user
 * follows; accept, decline and remove act on that user's followers.
 */
package com.elvivik.socialcloud.sdk.core.data.follow

import com.syvavia.ekosdk.internal.api.AmityHttpClient
import io.reactivex.rxjava3.core.Completable
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.Path

/** The server's follow endpoints, for the logged-in user ("me"). */
internal interface FollowApi {

    @POST("api/v4/me/following/{userId}")
    fun follow(@Path("userId") userId: String): Completable

    @DELETE("api/v4/me/following/{userId}")
    fun unfollow(@Path("userId") userId: String): Completable

    @POST("api/v4/me/followers/{userId}")
    fun acceptFollower(@Path("userId") userId: String): Completable

    /**
     * Declining has its own decline path; removeFollower sends DELETE to the path without it.
     */
    @DELETE("api/v4/me/followers/{userId}/decline")
    fun declineFollower(@Path("userId") userId: String): Completable

    @DELETE("api/v4/me/followers/{userId}")
    fun removeFollower(@Path("userId") userId: String): Completable
}

/** The logged-in user's follow relations on the server. */
internal class FollowRemoteDataStore {

    /**
     * Gets the client from AmityHttpClient on each call instead of keeping it in a field; because
     * of defer, this happens at subscription.
     */
    private fun api(): FollowApi = AmityHttpClient.get(FollowApi::class)

    fun follow(userId: String): Completable = Completable.defer { api().follow(userId) }

    fun unfollow(userId: String): Completable = Completable.defer { api().unfollow(userId) }

    fun acceptFollower(userId: String): Completable = Completable.defer { api().acceptFollower(userId) }

    fun declineFollower(userId: String): Completable = Completable.defer { api().declineFollower(userId) }

    fun removeFollower(userId: String): Completable = Completable.defer { api().removeFollower(userId) }
}
