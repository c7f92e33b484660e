/*
 * Keeps the signed-in user's auth token in a local store and obtains it from the backend through
 * several sign-in routes. Each sign-in calls httpStore, then passes the returned Gson JsonObject
 * to createOrUpdate, which converts it and writes it through the other createOrUpdate overload.
 * The multi-network and True routes first hand the raw response to tokenMultiRepository and get a
 * fresh access token from it. They then pick a network, record it in preference and store the
 * select-network response instead. freshAccessToken serves the stored access token while it is
 * valid, otherwise exchanges the refresh token. A 401 on that exchange wipes the token store and
 * fails with NetworkSocketNotAuthenticatedException.
 */
package com.syvavia.core.model.auth.token

import com.syvavia.common.UniqueRepository
import com.syvavia.common.extension.merge
import com.syvavia.common.util.Json
import com.syvavia.core.ClientProperties
import com.syvavia.core.domain.network.NetworkSocketNotAuthenticatedException
import com.syvavia.core.model.auth.AuthEndpoint
import com.syvavia.core.model.auth.AuthToken
import com.syvavia.core.model.extension.toBackendException
import com.syvavia.core.service.room.auth.RoomAuthProduct
import com.google.common.collect.FluentIterable
import com.google.gson.JsonObject
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import org.json.JSONObject
import retrofit2.HttpException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Holds AuthToken entities through the UniqueRepository base built on database; engine handles
 * erasing and preference holds the last chosen network.
 */
class AuthTokenRepository @Inject constructor(
    private val database: AuthTokenDatabase,
    private val engine: RoomAuthProduct,
    private val httpStore: AuthTokenHttpStore,
    private val firestore: AuthTokenFirestore,
    private val preference: AuthTokenPreference,
    private val tokenMultiRepository:AuthTokenMultiRepository
) : UniqueRepository<AuthToken>(database) {

    /**
     * Unlike the credentials routes, HTTP errors here reach the subscriber unconverted.
     */
    fun signInWithCode(authCode: String, cp: ClientProperties, httpEndpoint: String): Completable {
        return httpStore
            .signInWithCode(
                AuthEndpoint.WITH_CODE.fullAddress(httpEndpoint),
                authCode,
                cp.deviceId(),
                cp.deviceType(),
                cp.deviceVersion(),
                cp.appId()
            )
            .flatMapCompletable { createOrUpdate(it) }
    }

    fun signInWithCredentials(
        username: String,
        password: String,
        domain: String,
        cp: ClientProperties,
        httpEndpoint: String
    ): Completable {
        // onErrorResumeNext sits before flatMapCompletable, so only failures of the HTTP call
        // become backend exceptions; storage failures pass through as they are.
        return httpStore
            .signInWithCredentials(
                AuthEndpoint.WITH_CREDENTIALS.fullAddress(httpEndpoint),
                username,
                password,
                cp.deviceId(),
                cp.deviceType(),
                cp.deviceVersion(),
                cp.deviceModel(),
                cp.deviceName(),
                cp.appId(),
                domain
            )
            .onErrorResumeNext { throwable: Throwable -> Flowable.error(throwable.toBackendException()) }
            .flatMapCompletable { createOrUpdate(it) }
    }

    fun signInWithCredentialsMultipleNetwork(
        username: String,
        password: String,
        networkId: String?,
        domain: String,
        cp: ClientProperties,
        httpEndpoint: String
    ): Completable {
        return httpStore
            .signInWithCredentials(
                AuthEndpoint.WITH_CREDENTIALS_MULTIPLE_NETWORK.fullAddress(httpEndpoint),
                username,
                password,
                cp.deviceId(),
                cp.deviceType(),
                cp.deviceVersion(),
                cp.deviceModel(),
                cp.deviceName(),
                cp.appId(),
                domain
            )
            .onErrorResumeNext { throwable: Throwable -> Flowable.error(throwable.toBackendException()) }
            .flatMap {
                // Network selection replaces the sign-in JSON, so what gets stored is the
                // select-network response, and errors raised here are not converted by the step
                // above.
                joinNetworkSelected(it, networkId, cp, httpEndpoint)
            }
            .flatMapCompletable(::createOrUpdate)
    }

    fun signInWithGoogle(
        googleIdToken: String,
        cp: ClientProperties,
        httpEndpoint: String
    ): Completable {
        return httpStore
            .signInWithGoogle(
                AuthEndpoint.WITH_GOOGLE.fullAddress(httpEndpoint),
                googleIdToken,
                cp.deviceId(),
                cp.deviceType(),
                cp.appId(),
                cp.deviceVersion(),
                cp.deviceModel()
            )
            .flatMapCompletable { createOrUpdate(it) }
    }

    fun signInWithGoogleMultipleNetwork(
        googleIdToken: String,
        networkId: String?,
        cp: ClientProperties,
        httpEndpoint: String
    ): Completable {
        return httpStore
            .signInWithGoogle(
                AuthEndpoint.WITH_GOOGLE_MULTIPLE_NETWORK.fullAddress(httpEndpoint),
                googleIdToken,
                cp.deviceId(),
                cp.deviceType(),
                cp.appId(),
                cp.deviceVersion(),
                cp.deviceModel()
            ).flatMap {

                joinNetworkSelected(it, networkId, cp, httpEndpoint)

            }
            .flatMapCompletable(::createOrUpdate)
    }

    fun signInWithOneLogin(
        token: String,
        cp: ClientProperties,
        httpEndpoint: String
    ): Completable {
        return httpStore
            .signInWithOneLogin(
                AuthEndpoint.WITH_ONE_LOGIN.fullAddress(httpEndpoint),
                token,
                cp.deviceId(),
                cp.deviceType(),
                cp.appId(),
                cp.deviceVersion(),
                cp.deviceModel()
            )
            .flatMapCompletable { createOrUpdate(it) }
    }

    /**
     * There is no single-network variant; networkId may be null, and a network is then chosen
     * automatically.
     */
    fun signInWithTrue(
        trueIdToken: String,
        nonce: String, networkId:String?,
        cp: ClientProperties,
        httpEndpoint: String
    ): Completable {
        return httpStore
            .signInWithTrue(
                AuthEndpoint.WITH_TRUE.fullAddress(httpEndpoint),
                trueIdToken,
                nonce,
                cp.deviceId(),
                cp.deviceType(),
                cp.appId(),
                cp.deviceVersion(),
                cp.deviceModel()
            )
            .flatMap {

                joinNetworkSelected(it, networkId,cp,httpEndpoint)

            }
            .flatMapCompletable(::createOrUpdate)
    }

    /**
     * The tokenMultiRepository write must complete before freshAccessToken is requested, since
     * andThen subscribes only afterwards. The sign-in response must carry a "networks" array, or
     * asJsonArray fails the stream.
     */
    private fun joinNetworkSelected(
        it: JsonObject,
        networkId: String?,
        cp: ClientProperties,
        httpEndpoint: String
    ): Flowable<JsonObject> =
        tokenMultiRepository.createOrUpdate(it)
            .andThen(tokenMultiRepository.freshAccessToken(cp, httpEndpoint) )
            .toFlowable()
            .flatMap { token ->
                val items = FluentIterable.from(it["networks"].asJsonArray)
                // Ids only serve the membership check below; an element without "_id" becomes "".
                val networkList = items.transform { element ->
                    element?.asJsonObject?.get("_id")?.asString
                        ?: ""
                }.toList()

                // A requested network the user no longer belongs to is dropped
                val forceSelectNetworkId = if (networkId.isNullOrEmpty() || networkList.contains(networkId)) {
                    // An empty networkId is passed on as it is and counts as "no forced choice"
                    // further down.
                    networkId
                } else {
                    // Example: networkId "b" with networks ["a"] clears the saved last network and
                    // falls back to automatic choice.
                    preference.delete()
                    null
                }

                // Every timestamp is parsed with this one pattern, so the sorts below compare like
                // with like; a string that does not match makes parse throw and fails the stream.
                val simpleDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
                // userCreated falls back to the network's own createdAt when the user entry has
                // none, which lets such networks count as never logged into.
                val listNetworkData= items.transform { element ->
                    NetworkData(
                        id = element?.asJsonObject?.get("_id")?.asString
                            ?: "",
                        isSuspended = element?.asJsonObject?.get("isSuspended")?.asBoolean
                            ?: false,
                        lastLogin = element?.asJsonObject?.get("user")?.asJsonObject?.get("lastLogin")?.asString,
                        userCreated = element?.asJsonObject?.get("user")?.asJsonObject?.get("createdAt")?.asString
                            ?: element?.asJsonObject?.get("createdAt")?.asString
                    )
                }.toList()
                // Networks never logged into, newest membership first
                val firstLogIn= listNetworkData
                    .filter {
                        // A network with neither lastLogin nor any createdAt lands in neither
                        // list.
                        it.lastLogin==null && it.userCreated!=null
                    }
                    .sortedByDescending {
                        simpleDate.parse(it.userCreated.toString())
                    }
                // Only lastLogin is read from these entries, so the missing createdAt fallback
                // does not change the result.
                val getUserCreate= items.transform { element ->
                    NetworkData(
                        id = element?.asJsonObject?.get("_id")?.asString
                            ?: "",
                        isSuspended = element?.asJsonObject?.get("isSuspended")?.asBoolean
                            ?: false,
                        lastLogin = element?.asJsonObject?.get("user")?.asJsonObject?.get("lastLogin")?.asString,
                        userCreated = element?.asJsonObject?.get("user")?.asJsonObject?.get("createdAt")?.asString
                    )
                }.toList()

                // Networks already logged into, most recent login first
                val loggedInList = getUserCreate
                    .filter {
                        it.lastLogin!=null
                    }
                    .sortedByDescending {
                        simpleDate.parse(it.lastLogin.toString())
                    }

                // Never-logged-into networks come first. Example: A last logged in yesterday and B
                // joined last week but never opened; B is selected.
                val networkCollection= listOf(firstLogIn,loggedInList).flatMap { it }
                // The forced id passed the membership check above, so first() finds it here.
                val isSuspended = if (!forceSelectNetworkId.isNullOrEmpty()) {
                    listNetworkData.first { it.id == forceSelectNetworkId }.isSuspended
                } else if (networkCollection.isEmpty()) {
                    // Guava's first() gives an Optional, and get() throws on an empty networks
                    // array, so at least one network is expected.
                    items.first().get()?.asJsonObject?.get("isSuspended")?.asBoolean
                        ?: false
                } else {
                    networkCollection.first().isSuspended
                }
                val lastLoginNetworkId =if (networkCollection.isEmpty()) {
                    items.first().get()?.asJsonObject?.get("_id")?.asString
                        ?: ""
                } else {
                    networkCollection.first().id
                }

                // An explicit valid networkId always wins over the computed last-login choice.
                selectNetwork(
                    token,
                    if (forceSelectNetworkId.isNullOrEmpty()) lastLoginNetworkId else forceSelectNetworkId,
                    isSuspended,
                    httpEndpoint
                )
            }


    /**
     * The chosen network and its suspension flag are saved before the request is made, so they
     * persist even if the request fails.
     */
    fun selectNetwork(accessToken: String, networkId: String,isSuspended:Boolean, httpEndpoint: String):Flowable<JsonObject> {
        preference.setLastLoginNetwork(networkId,isSuspended)

        return httpStore.selectNetwork(
            AuthEndpoint.SELECT_NETWORK.fullAddress(httpEndpoint),
            accessToken,
            networkId
        )

    }

    fun signInWithSAML(
        code: String,
        cp: ClientProperties,
        httpEndpoint: String
    ): Completable {
        return httpStore
            .signInWithSAML(
                AuthEndpoint.WITH_SAML.fullAddress(httpEndpoint),
                code,
                cp.deviceId(),
                cp.deviceType(),
                cp.appId(),
                cp.deviceVersion(),
                cp.deviceModel()
            )
            .flatMapCompletable { createOrUpdate(it) }
    }

    fun startupDataSync(clientProperties: ClientProperties): Single<JSONObject> =
        firestore.syncStartupData(clientProperties)

    /**
     * A 401 from the exchange endpoint turns into a forced logout; other errors pass through
     * unchanged.
     */
    fun exchangeToken(refreshToken: String, cp: ClientProperties, httpEndpoint: String): Completable {
        return httpStore
            .exchangeToken(
                AuthEndpoint.TOKEN_EXCHANGE.fullAddress(httpEndpoint),
                refreshToken,
                cp.deviceId(),
                cp.deviceType(),
                cp.deviceVersion(),
                cp.appId()
            )
            .onErrorResumeNext { throwable: Throwable -> convertExceptionOnInvalidRefreshToken(throwable) }
            .flatMapCompletable { createOrUpdate(it) }
    }

    /**
     * Reads the stored token first, so it fails if current() has nothing to emit.
     */
    fun freshAccessToken(cp: ClientProperties, httpEndpoint: String): Single<String> {
        return current().flatMap {
            freshAccessToken(it, cp, httpEndpoint)
        }
    }

    /**
     * Any failure reading the token counts as a blank token. Elvis binds tighter than >, so a null
     * refresh token gives 0 > 0, which is false.
     */
    fun isSignedIn(): Single<Boolean> {
        return current()
            .onErrorReturnItem(AuthToken())
            .map { authToken ->
                authToken.refreshToken?.length ?: 0 > 0
            }
    }

    fun countFlowable() = database.count()

    /**
     * The throw happens inside the caller's flatMap lambda, so it reaches subscribers as an error
     * signal rather than escaping the call.
     */
    private fun freshAccessToken(
        authToken: AuthToken, cp: ClientProperties, httpEndpoint: String
    ): Single<String> {
        return when {
            authToken.accessTokenValid() -> Single.just(authToken.accessToken)
            authToken.requireRefreshToken().isNotEmpty() -> exchangeTokenAndGet(
                authToken.requireRefreshToken(), cp, httpEndpoint
            )
            else -> throw NetworkSocketNotAuthenticatedException()
        }
    }

    fun clearAccessToken() = database.clearAccessToken()

    fun current() = database.current()

    fun erase() = engine.erase()

    fun clearExceptMultiNetworkToken() = engine.clearExceptMultiNetworkToken()

    /**
     * Class objects the base repository needs for its generic entity handling.
     */
    override fun arrayClass() = Array<AuthToken>::class.java

    override fun objectClass() = AuthToken::class.java

    /**
     * Each field takes the value found in json or keeps the entity's current one. The expiry
     * lambdas turn a lifetime in seconds into an absolute time. Example: 3600 s becomes 2520 s
     * after the 0.7 factor, giving now + 2,520,000 ms.
     */
    override fun merge(entity: AuthToken, json: JSONObject): AuthToken {
        entity.accessToken = json.merge(AuthToken::accessToken, entity.accessToken)
        entity.accessTokenExpiresIn = json.merge(AuthToken::accessTokenExpiresIn, entity.accessTokenExpiresIn) {
            expirationTimeInMillis(it)
        }
        entity.refreshToken = json.merge(AuthToken::refreshToken, entity.refreshToken)
        entity.refreshTokenExpiresIn = json.merge(AuthToken::refreshTokenExpiresIn, entity.refreshTokenExpiresIn) {
            expirationTimeInMillis(it)
        }

        return entity
    }

    /**
     * Json.oldFormat bridges the Gson object to the JSONObject form that merge and the other
     * overload work with.
     */
    fun createOrUpdate(json: JsonObject): Completable =
        createOrUpdate(Json.oldFormat(json))

    // Tokens are treated as expired after 70% of their lifetime
    private fun expirationTimeInMillis(expirationTimeInSeconds: Long) =
        System.currentTimeMillis() +
                TimeUnit.SECONDS.toMillis(
                    Math.round(expirationTimeInSeconds.times(0.7))
                )

    /**
     * Re-reading current() after the exchange returns the access token as merged and stored, not
     * the raw response.
     */
    private fun exchangeTokenAndGet(refreshToken: String, cp: ClientProperties, httpEndpoint: String): Single<String> =
        exchangeToken(refreshToken, cp, httpEndpoint)
            .andThen(current())
            .map(AuthToken::requireAccessToken)

    /**
     * Only an HttpException with code 401 is special; any other throwable gives a null code and is
     * re-emitted.
     */
    private fun convertExceptionOnInvalidRefreshToken(throwable: Throwable) =
        when ((throwable as? HttpException)?.code()) {
            401 -> announceForcedLogout()
            else -> Flowable.error(throwable)
        }

    /**
     * The store is cleared before the error is emitted, so subscribers see the failure only after
     * the tokens are gone.
     */
    private fun announceForcedLogout(): Flowable<JsonObject> = database
        .clear()
        .andThen(Flowable.error(NetworkSocketNotAuthenticatedException()))
}
