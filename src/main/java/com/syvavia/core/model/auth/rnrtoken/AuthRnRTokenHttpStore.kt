package com.syvavia.core.model.auth.rnrtoken

import com.google.gson.JsonObject
import io.reactivex.Single
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Exchanges the app access token for a recognition-server token; answers {"token": ...}.
 */
interface AuthRnRTokenHttpStore {
    @POST
    fun requestToken(@Url endpoint: String, @Header("x-eko-access-token") ekoAccessToken: String): Single<JsonObject>
}
