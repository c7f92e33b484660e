/*
 * Retrofit endpoints that fetch and edit the signed-in account. Each call takes the Authorization
 * header value and returns the raw body for the caller to parse.
 */
package co.elvivik.publicchat.uikit.data.user.repository.datastore.remote.api

import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT

/**
 * The signed-in user's account on the kit's server. Answers are {"user": {...}}.
 */
interface AccountApi {

    @GET("api/v1/account")
    fun fetchUser(@Header("Authorization") authorization: String): Single<ResponseBody>

    @FormUrlEncoded
    @PUT("api/v1/account/profile")
    fun updateProfile(
        @Header("Authorization") authorization: String,
        @Field("displayName") displayName: String,
        @Field("description") description: String
    ): Single<ResponseBody>
}
