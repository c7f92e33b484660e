/*
 * Hands out Retrofit service instances for the SDK's HTTP APIs. It builds them lazily and caches
 * them in the companion, so all callers share one instance per interface. get() decides per
 * interface whether a session is needed: SessionApi and EkoNotificationApi go through a plain
 * OkHttp client, and every other interface goes through a second client that carries
 * AmityErrorInterceptor and is refused unless the session is Established. The instance feeds
 * session state from its SessionComponent callbacks into a companion field that get() reads. It
 * also watches the stored HTTP endpoint and drops all cached clients and services whenever that
 * emits.
 */
package com.syvavia.ekosdk.internal.api

import com.elvivik.socialcloud.sdk.AmityOkHttp
import com.elvivik.socialcloud.sdk.core.data.session.SessionApi
import com.elvivik.socialcloud.sdk.core.session.SessionError
import com.elvivik.socialcloud.sdk.core.session.component.SessionComponent
import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionLifeCycleEventBus
import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionStateEventBus
import com.elvivik.socialcloud.sdk.core.session.model.SessionState
import com.elvivik.socialcloud.sdk.infra.retrofit.conveter.Rx3ErrorHandlingCallAdapterFactory
import com.elvivik.socialcloud.sdk.log.AmityLog
import com.elvivik.socialcloud.sdk.socket.util.EkoGson
import com.syvavia.ekosdk.internal.api.http.AmityErrorInterceptor
import com.syvavia.ekosdk.internal.data.model.EkoAccount

import io.reactivex.rxjava3.schedulers.Schedulers

import kotlin.reflect.KClass

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal class AmityHttpClient(
    sessionLifeCycleEventBus: SessionLifeCycleEventBus,
    sessionStateEventBus: SessionStateEventBus,
) : SessionComponent(sessionLifeCycleEventBus, sessionStateEventBus) {
    /**
     * Copies the component's current state and event bus into the companion so that the static
     * get() path can see them.
     */
    init {
        observeEndpointChanges()
        companionSessionState = sessionState
        companionSessionStateEventBus = this.sessionStateEventBus
    }

    companion object {
        /**
         * The plain and authenticated pairs share one base URL and differ only by the error
         * interceptor.
         */
        private var okHttpClient: OkHttpClient? = null
        private var authOkHttpClient: OkHttpClient? = null
        private var authRetrofit: Retrofit? = null
        private var retrofit: Retrofit? = null
        /**
         * Set only in init, so an instance must exist before the first authenticated get(), or
         * building the auth client throws UninitializedPropertyAccessException.
         */
        private lateinit var companionSessionStateEventBus: SessionStateEventBus

        /**
         * Keyed by the interface's Java class name and holding one service per interface until an
         * endpoint change clears it.
         */
        private val apiMap = mutableMapOf<String, Any>()
        /**
         * Interfaces named here skip the session check and use the client without
         * AmityErrorInterceptor.
         */
        private val apiKeyRequiredApis =
            setOf(
                SessionApi::class.java.name,
                EkoNotificationApi::class.java.name,
            )
        /**
         * Starts as NotLoggedIn, so authenticated APIs are refused until a session reaches
         * Established.
         */
        private var companionSessionState: SessionState = SessionState.NotLoggedIn

        @Deprecated("Use get() instead")
        fun stream(): EkoStreamApi = get(EkoStreamApi::class)

        @Deprecated("Use get() instead")
        fun notification(): EkoNotificationApi = get(EkoNotificationApi::class)

        /**
         * Locks the companion, the same monitor the endpoint reset takes, so a service is never
         * built while the cached clients are being nulled.
         */
        @Synchronized
        fun <T : Any> get(clazz: KClass<T>): T {
            val requiresAuth = requiresAuthentication(clazz)
            // Checked on every call, not only at creation, so a cached service is still refused
            // once the session leaves Established.
            if (requiresAuth && companionSessionState !is SessionState.Established) {
                throw SessionError.fromState(companionSessionState)
            }

            // The unchecked cast holds because each key only maps to a service created for that
            // same class.
            return apiMap.getOrPut(clazz.java.name) { createApi(clazz) } as T
        }

        private fun <T : Any> createApi(clazz: KClass<T>): T {
            return if (requiresAuthentication(clazz)) {
                getAuthRetrofit().create(clazz.java)
            } else {
                getRetrofit().create(clazz.java)
            }
        }

        /**
         * Built on first use with the endpoint URL read at that moment, which stays fixed until
         * the reset nulls this field.
         */
        private fun getRetrofit(): Retrofit {
            if (retrofit == null) {
                retrofit = createRetrofit(
                    url = EkoEndpoint.getHttpUrl(),
                    httpClient = getOkHttpClient(),
                )
            }
            return retrofit!!
        }

        private fun getAuthRetrofit(): Retrofit {
            if (authRetrofit == null) {
                authRetrofit =
                    createRetrofit(
                        url = EkoEndpoint.getHttpUrl(),
                        httpClient = getAuthOkHttpClient(),
                    )
            }
            return authRetrofit!!
        }

        private fun getOkHttpClient(): OkHttpClient {
            if (okHttpClient == null) {
                okHttpClient =
                    AmityOkHttp.newBuilder()
                        .build()
            }
            return okHttpClient!!
        }

        private fun getAuthOkHttpClient(): OkHttpClient {
            if (authOkHttpClient == null) {
                authOkHttpClient =
                    AmityOkHttp.newBuilder()
                        .addNetworkInterceptor(AmityErrorInterceptor(companionSessionStateEventBus))
                        .build()
            }
            return authOkHttpClient!!
        }

        private fun createRetrofit(
            url: String,
            httpClient: OkHttpClient,
        ): Retrofit {
            return Retrofit.Builder()
                .baseUrl(url)
                .client(httpClient)
                .addCallAdapterFactory(Rx3ErrorHandlingCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(EkoGson.get()))
                .build()
        }

        /**
         * Example: SessionApi gives false, while EkoStreamApi gives true.
         */
        private fun <T : Any> requiresAuthentication(clazz: KClass<T>): Boolean {
            return clazz.java.name !in apiKeyRequiredApis
        }
    }

    /**
     * Updates only the state that get() checks and leaves cached services in place.
     */
    override fun onSessionStateChange(sessionState: SessionState) {
        companionSessionState = sessionState
        AmityLog.e("SSM3", "AmityHttpClient onSessionStateChange: $companionSessionState")
    }

    override fun establish(account: EkoAccount) {
        AmityLog.e("SSM3", "AmityHttpClient establish")
    }

    override fun destroy() {
        AmityLog.e("SSM3", "AmityHttpClient destroy")
        cancelAllRequests()
    }

    override fun handleTokenExpire() {
        cancelAllRequests()
    }

    /**
     * Cancels queued and running calls on the authenticated client only, so plain-client requests
     * continue; does nothing if that client was never built.
     */
    private fun cancelAllRequests() {
        authOkHttpClient?.dispatcher?.cancelAll()
    }

    private fun observeEndpointChanges() {
        // subscribeOn(io) keeps the database subscription off the constructing thread.
        EkoEndpoint.observeHttpUrl()
            .doOnNext {
                // Drop cached clients and APIs so they are rebuilt for the new endpoint
                synchronized(Companion) {
                    // Services handed out earlier keep their old Retrofit, and only later get()
                    // calls pick up the new endpoint.
                    retrofit = null
                    authRetrofit = null
                    okHttpClient = null
                    authOkHttpClient = null
                    apiMap.clear()
                }
            }
            .subscribeOn(Schedulers.io())
            .subscribe()
    }
}
