package com.rallenor.rnr.main

import android.content.Context
import android.provider.Settings
import com.rallenor.common.cache_store.CacheStore
import com.rallenor.rnrsdk.auth.api.dto.auth_session.AuthSessionDto
import com.rallenor.rnrsdk.auth.data.AuthTokenModel
import com.rallenor.rnrsdk.auth.repository.AuthRepository
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.runBlocking

/**
 * Entry point of the recognition SDK: logs the app's user in to the recognition server (see
 * [Builder]); the screens then use the stored session.
 */
class RnRCoreClient private constructor() {

    /**
     * Login settings: the server address (empty keeps the configured one, see CacheStore), the
     * app's API key, and the app's own token of the user ([setSecure]).
     */
    class Builder(context: Context) {
        private val context: Context = context.applicationContext
        private var serverUrl: String? = null
        private var apiKey: String? = null
        private var secure: String? = null

        fun setServerUrl(serverUrl: String?): Builder = apply { this.serverUrl = serverUrl }

        fun setApiKey(apiKey: String?): Builder = apply { this.apiKey = apiKey }

        fun setSecure(secure: String?): Builder = apply { this.secure = secure }

        /**
         * Logs [userId] in and stores the session tokens; fails when the server refuses. Runs on
         * the io scheduler.
         */
        fun login(userId: String, displayName: String?): Single<AuthTokenModel> = Single.fromCallable {
            val cacheStore = CacheStore(context)
            cacheStore.saveServerUrl(serverUrl)
            cacheStore.saveApiKey(apiKey)
            val repository = AuthRepository(context)
            repository.clearToken()
            val deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            val response = runBlocking {
                repository.apiRegister(apiKey ?: "", AuthSessionDto(userId, displayName, deviceId, secure))
            }
            val session = response.body()
            if (!response.isSuccessful || session?.accessToken == null) {
                throw IllegalStateException("recognition login failed: HTTP ${response.code()}")
            }
            val token = AuthTokenModel(session.accessToken, session.refreshToken ?: "")
            repository.saveToken(token)
            cacheStore.saveUserId(userId)
            cacheStore.saveDisplayName(displayName)
            token
        }.subscribeOn(Schedulers.io())
    }

    companion object {
        /** Whether a user is logged in to the recognition server. */
        @JvmStatic
        fun isLoggedIn(context: Context): Boolean = !CacheStore(context).loadAccessToken().isNullOrEmpty()

        /** Forgets the session. */
        @JvmStatic
        fun logout(context: Context) {
            AuthRepository(context).clearToken()
        }
    }
}
