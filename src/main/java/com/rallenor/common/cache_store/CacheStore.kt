package com.rallenor.common.cache_store

import android.content.Context
import android.content.SharedPreferences

/**
 * The recognition SDK's stored settings and session: the server address, the API key, the
 * logged-in user and their tokens (in the app's private preferences).
 *
 * The server address is a setting: the one given at login ([saveServerUrl]) when not empty, else
 * the system property `rallenor.server.url`, else this machine ([DEFAULT_SERVER_URL]).
 */
class CacheStore(context: Context) {

    private val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    /** The server's base address, always ending with "/". */
    fun loadServerUrl(): String {
        val url = preferences.getString(KEY_SERVER_URL, null)?.takeIf { it.isNotBlank() }
            ?: System.getProperty(PROPERTY_SERVER_URL)?.takeIf { it.isNotBlank() }
            ?: DEFAULT_SERVER_URL
        return if (url.endsWith("/")) url else "$url/"
    }

    fun saveServerUrl(url: String?) {
        preferences.edit().putString(KEY_SERVER_URL, url).apply()
    }

    fun loadApiKey(): String? = preferences.getString(KEY_API_KEY, null)

    fun saveApiKey(apiKey: String?) {
        preferences.edit().putString(KEY_API_KEY, apiKey).apply()
    }

    fun loadUserId(): String? = preferences.getString(KEY_USER_ID, null)

    fun saveUserId(userId: String?) {
        preferences.edit().putString(KEY_USER_ID, userId).apply()
    }

    fun loadDisplayName(): String? = preferences.getString(KEY_DISPLAY_NAME, null)

    fun saveDisplayName(displayName: String?) {
        preferences.edit().putString(KEY_DISPLAY_NAME, displayName).apply()
    }

    fun loadAccessToken(): String? = preferences.getString(KEY_ACCESS_TOKEN, null)

    fun saveAccessToken(token: String?) {
        preferences.edit().putString(KEY_ACCESS_TOKEN, token).apply()
    }

    fun loadRefreshToken(): String? = preferences.getString(KEY_REFRESH_TOKEN, null)

    fun saveRefreshToken(token: String?) {
        preferences.edit().putString(KEY_REFRESH_TOKEN, token).apply()
    }

    /** Forgets the session: the tokens and the logged-in user (the server address stays). */
    fun clearRegister() {
        preferences.edit()
            .remove(KEY_ACCESS_TOKEN)
            .remove(KEY_REFRESH_TOKEN)
            .remove(KEY_USER_ID)
            .remove(KEY_DISPLAY_NAME)
            .apply()
    }

    companion object {
        private const val PREFERENCES = "rallenor_cache_store"
        private const val KEY_SERVER_URL = "server_url"
        private const val KEY_API_KEY = "api_key"
        private const val KEY_USER_ID = "user_id"
        private const val KEY_DISPLAY_NAME = "display_name"
        private const val KEY_ACCESS_TOKEN = "access_token"
        private const val KEY_REFRESH_TOKEN = "refresh_token"

        const val PROPERTY_SERVER_URL = "rallenor.server.url"
        const val DEFAULT_SERVER_URL = "http://127.0.0.1:8092/"
    }
}
