/*
 * Declares the Retrofit login call and builds a client for it through RnRRetrofit.
 */
package com.rallenor.rnrsdk.auth.api

import com.rallenor.rnrsdk.auth.api.dto.auth_session.AuthSessionDto
import com.rallenor.rnrsdk.auth.api.entity.AuthSessionEntity
import com.rallenor.rnrsdk.network.RnRRetrofit
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/** The recognition server's login endpoint. */
class ApiAuthClient {

    interface Api {
        /**
         * The API key goes in the x-api-key header rather than an Authorization token, since no
         * session exists yet.
         */
        @POST("api/v1/auth/session")
        suspend fun authSession(
            @Header("x-api-key") apiKey: String,
            @Body authSessionDto: AuthSessionDto
        ): Response<AuthSessionEntity>
    }

    /**
     * Builds a new Api for the given server URL on each call.
     */
    fun getClient(serverUrl: String): Api = RnRRetrofit.create(serverUrl, Api::class.java)
}
