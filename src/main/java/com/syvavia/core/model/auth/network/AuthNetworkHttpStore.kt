package com.syvavia.core.model.auth.network

import com.google.gson.JsonObject
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

interface AuthNetworkHttpStore {
    /** {registrationToken, user, networks: [...]} of the account the token belongs to. */
    @GET
    fun fetchNetworks(@Url endpoint: String, @Header("Authorization") bearer: String): Single<JsonObject>
}
