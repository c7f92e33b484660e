package com.rallenor.rnrsdk.badgelimitation.api

import com.rallenor.rnrsdk.badgelimitation.api.entity.BadgeLimitationEntity
import com.rallenor.rnrsdk.network.RnRRetrofit
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

/** The recognition server's badge limit endpoint: how many more times a badge may be sent. */
class ApiBadgeLimitationClient {

    interface Api {
        @GET("api/v1/badges/{badgeId}/limitation")
        suspend fun getBadgeLimitation(
            @Header("Authorization") authorization: String,
            @Path("badgeId") badgeId: String
        ): Response<BadgeLimitationEntity>
    }

    fun getClient(serverUrl: String): Api = RnRRetrofit.create(serverUrl, Api::class.java)
}
