/*
 * Declares the Retrofit call that lists badges by category and builds a client for it.
 */
package com.rallenor.rnrsdk.badge.api

import com.rallenor.rnrsdk.badge.api.entity.RnRBadgeBody
import com.rallenor.rnrsdk.network.RnRRetrofit
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

/** The recognition server's badge endpoint. */
class ApiBadgeClient {

    /**
     * categoryId is required; limit and cursor are nullable and page through the results with the
     * body's nextCursor.
     */
    interface Api {
        /** The badges of one category. */
        @GET("api/v1/badges")
        suspend fun getBadge(
            @Header("Authorization") authorization: String,
            @Query("categoryId") categoryId: String,
            @Query("limit") limit: Int?,
            @Query("cursor") cursor: String?
        ): Response<RnRBadgeBody>
    }

    /**
     * Builds a new Api for the given server URL through RnRRetrofit on each call.
     */
    fun getClient(serverUrl: String): Api = RnRRetrofit.create(serverUrl, Api::class.java)
}
