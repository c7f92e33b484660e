/*
 * Stores the multi-network auth token pair and hands out a usable access token. freshAccessToken
 * loads the stored entity and returns its access token while that token is valid. Otherwise it
 * posts the refresh token, with device and app details, to the exchange endpoint, then saves the
 * response and rereads it. A 401 from that exchange clears the stored tokens and ends in
 * NetworkSocketNotAuthenticatedException.
 */
package com.syvavia.core.model.auth.token

import com.syvavia.common.UniqueRepository
import com.syvavia.common.extension.merge
import com.syvavia.common.util.Json
import com.syvavia.core.ClientProperties
import com.syvavia.core.domain.network.NetworkSocketNotAuthenticatedException
import com.syvavia.core.model.auth.AuthEndpoint
import com.syvavia.core.model.auth.AuthTokenMulti
import com.google.gson.JsonObject

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlin.math.roundToLong

import org.json.JSONObject

import retrofit2.HttpException

class AuthTokenMultiRepository @Inject constructor(private val database: AuthTokenMultiDatabase, private val httpStore: AuthTokenHttpStore) : UniqueRepository<AuthTokenMulti>(database) {
    override fun objectClass() = AuthTokenMulti::class.java

    override fun arrayClass() = Array<AuthTokenMulti>::class.java

    override fun merge(entity: AuthTokenMulti, json: JSONObject) = entity.apply {
        accessToken = json.merge(AuthTokenMulti::accessToken, accessToken)
        // Expiry fields arrive as lifetimes in seconds and are stored as absolute epoch
        // milliseconds through expirationTimeInMillis.
        accessTokenExpiresIn = json.merge(AuthTokenMulti::accessTokenExpiresIn, accessTokenExpiresIn) { expirationTimeInMillis(it) }
        refreshToken = json.merge(AuthTokenMulti::refreshToken, refreshToken)
        refreshTokenExpiresIn = json.merge(AuthTokenMulti::refreshTokenExpiresIn, refreshTokenExpiresIn) { expirationTimeInMillis(it) }
    }

    /**
     * Passes the Gson object through Json.oldFormat to reach the inherited JSONObject overload of
     * createOrUpdate.
     */
    fun createOrUpdate(json: JsonObject): Completable = createOrUpdate(Json.oldFormat(json))

    fun current(): Single<AuthTokenMulti> = database.current()

    fun countFlowable(): Flowable<Int> = database.count()

    fun freshAccessToken(cp: ClientProperties, httpEndpoint: String): Single<String> =
            current().flatMap { freshAccessTokenMulti(it, cp, httpEndpoint) }

    /**
     * Emits the stored access token while it is valid, otherwise exchanges the refresh token for a new one.
     */
    private fun freshAccessTokenMulti(authTokenMulti: AuthTokenMulti, cp: ClientProperties, httpEndpoint: String): Single<String> = when {
        authTokenMulti.accessTokenValid() -> Single.just(authTokenMulti.accessToken)
        // This is thrown inside flatMap's lambda, so subscribers receive it as the Single's error
        // rather than having it escape the call.
        authTokenMulti.requireRefreshToken().isEmpty() -> throw NetworkSocketNotAuthenticatedException()
        else -> exchangeTokenAndGet(authTokenMulti.requireRefreshToken(), cp, httpEndpoint)
    }

    private fun exchangeTokenAndGet(refreshToken: String, cp: ClientProperties, httpEndpoint: String) =
            exchangeToken(refreshToken, cp, httpEndpoint).andThen(current()).map(AuthTokenMulti::requireAccessToken)

    private fun exchangeToken(refreshToken: String, cp: ClientProperties, httpEndpoint: String) =
            httpStore.exchangeToken(AuthEndpoint.MULTI_TOKEN_EXCHANGE.fullAddress(httpEndpoint), refreshToken, cp.deviceId(), cp.deviceType(), cp.deviceVersion(), cp.appId())
                    .onErrorResumeNext { throwable: Throwable -> convertExceptionOnInvalidRefreshToken(throwable) }
                    .flatMapCompletable { jsonObject -> createOrUpdate(jsonObject) }

    private fun convertExceptionOnInvalidRefreshToken(throwable: Throwable): Flowable<JsonObject> =
            if (throwable is HttpException && throwable.code() == 401) announceForcedLogout() else Flowable.error(throwable)

    private fun announceForcedLogout(): Flowable<JsonObject> =
            database.clear().andThen(Flowable.error(NetworkSocketNotAuthenticatedException()))

    private fun expirationTimeInMillis(expirationTimeInSeconds: Long) =
            System.currentTimeMillis() + TimeUnit.SECONDS.toMillis((expirationTimeInSeconds * 0.7).roundToLong())
}
