package co.elvivik.publicchat.uikit.data.auth

import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Sign-in to the kit's server with the identity provider's tokens.
 */
interface AuthApi {

    /** Answers {"apiKey", "userId", "authToken", "accessToken"}. */
    @FormUrlEncoded
    @POST("api/v1/auth/token")
    fun exchangeToken(
        @Field("accessToken") accessToken: String,
        @Field("idToken") idToken: String
    ): Single<AuthEntity>
}
