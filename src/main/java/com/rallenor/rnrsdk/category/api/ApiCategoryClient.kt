/*
 * Retrofit service for the badge category list. getClient builds it on the Retrofit shared for
 * that server, and each call passes its own Authorization header.
 */
package com.rallenor.rnrsdk.category.api

import com.rallenor.rnrsdk.category.api.entity.RnRCategoryEntity
import com.rallenor.rnrsdk.network.RnRRetrofit
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header

/** The recognition server's badge category endpoint. */
class ApiCategoryClient {

    interface Api {
        @GET("api/v1/categories")
        suspend fun getCategory(@Header("Authorization") authorization: String): Response<List<RnRCategoryEntity>>
    }

    /**
     * A new service proxy comes back on each call, but the Retrofit and HTTP client under it are
     * reused for the same serverUrl.
     */
    fun getClient(serverUrl: String): Api = RnRRetrofit.create(serverUrl, Api::class.java)
}
