/*
 * Declares Retrofit form posts whose fields are URL-encoded under their @Field names. Each call
 * goes to the full address passed as @Url rather than to a path on the Retrofit base URL. Each
 * Flowable emits the parsed JSON body once per call.
 */
package com.syvavia.core.model.auth.token

import com.google.gson.JsonObject
import io.reactivex.Flowable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The app server's sign-in and token REST calls. Each takes the full address (AuthEndpoint) and
 * answers with the token JSON ({accessToken, accessTokenExpiresIn, refreshToken,
 * refreshTokenExpiresIn, ...}).
 */
interface AuthTokenHttpStore {

    /**
     * Sends an authorization code as "authCode". Unlike the other sign-ins, it sends no
     * deviceModel.
     */
    @FormUrlEncoded
    @POST
    fun signInWithCode(
        @Url endpoint: String,
        @Field("authCode") authCode: String,
        @Field("deviceId") deviceId: String,
        @Field("deviceType") deviceType: String,
        @Field("deviceVersion") deviceVersion: String,
        @Field("appId") appId: String
    ): Flowable<JsonObject>

    /**
     * The only call with deviceName and domain fields. The endpoint can carry either the v1 or the
     * v2 multiple-network login path from AuthEndpoint.
     */
    @FormUrlEncoded
    @POST
    fun signInWithCredentials(
        @Url endpoint: String,
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("deviceId") deviceId: String,
        @Field("deviceType") deviceType: String,
        @Field("deviceVersion") deviceVersion: String,
        @Field("deviceModel") deviceModel: String,
        @Field("deviceName") deviceName: String,
        @Field("appId") appId: String,
        @Field("domain") domain: String
    ): Flowable<JsonObject>

    /**
     * AuthEndpoint offers a v1 and a v2 multiple-network Google path for endpoint.
     */
    @FormUrlEncoded
    @POST
    fun signInWithGoogle(
        @Url endpoint: String,
        @Field("idToken") idToken: String,
        @Field("deviceId") deviceId: String,
        @Field("deviceType") deviceType: String,
        @Field("appId") appId: String,
        @Field("deviceVersion") deviceVersion: String,
        @Field("deviceModel") deviceModel: String
    ): Flowable<JsonObject>

    @FormUrlEncoded
    @POST
    fun signInWithOneLogin(
        @Url endpoint: String,
        @Field("token") token: String,
        @Field("deviceId") deviceId: String,
        @Field("deviceType") deviceType: String,
        @Field("appId") appId: String,
        @Field("deviceVersion") deviceVersion: String,
        @Field("deviceModel") deviceModel: String
    ): Flowable<JsonObject>

    /**
     * The nonce is required next to the id token. A caller holding AuthIdToken's nullable nonce
     * must supply a non-null value.
     */
    @FormUrlEncoded
    @POST
    fun signInWithTrue(
        @Url endpoint: String,
        @Field("idToken") idToken: String,
        @Field("nonce") nonce: String,
        @Field("deviceId") deviceId: String,
        @Field("deviceType") deviceType: String,
        @Field("appId") appId: String,
        @Field("deviceVersion") deviceVersion: String,
        @Field("deviceModel") deviceModel: String
    ): Flowable<JsonObject>

    /**
     * The SAML code goes out as "code", not "authCode" as in signInWithCode.
     */
    @FormUrlEncoded
    @POST
    fun signInWithSAML(
        @Url endpoint: String,
        @Field("code") code: String,
        @Field("deviceId") deviceId: String,
        @Field("deviceType") deviceType: String,
        @Field("appId") appId: String,
        @Field("deviceVersion") deviceVersion: String,
        @Field("deviceModel") deviceModel: String
    ): Flowable<JsonObject>

    /**
     * Sends only the refresh token and no access token. It still works after
     * AuthTokenDatabase.clearAccessToken, which keeps the refresh token.
     */
    @FormUrlEncoded
    @POST
    fun exchangeToken(
        @Url endpoint: String,
        @Field("refreshToken") refreshToken: String,
        @Field("deviceId") deviceId: String,
        @Field("deviceType") deviceType: String,
        @Field("deviceVersion") deviceVersion: String,
        @Field("appId") appId: String
    ): Flowable<JsonObject>

    /**
     * The only call that authorizes by header. The access token goes raw in x-eko-access-token,
     * with no Bearer prefix, and networkId picks the workspace.
     */
    @FormUrlEncoded
    @POST
    fun selectNetwork(
        @Url endpoint: String,
        @Header("x-eko-access-token") accessToken: String,
        @Field("networkId") networkId: String
    ): Flowable<JsonObject>
}
