package com.elvivik.socialcloud.sdk

import com.syvavia.ekosdk.internal.data.EkoDatabase
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * The HTTP client settings of the SDK's REST calls: timeouts, and the session's credentials on
 * every request that does not carry its own (the access token of the logged-in account as
 * "Authorization: Bearer ..", the API key as "X-API-Key").
 */
object AmityOkHttp {

    private const val TIMEOUT_SECONDS = 30L

    private val credentials = Interceptor { chain ->
        val request = chain.request()
        val builder = request.newBuilder()
        val database = EkoDatabase.get()
        if (database != null) {
            if (request.header("Authorization") == null) {
                database.accountDao().getCurrentAccountNow()?.accessToken?.let { token ->
                    builder.header("Authorization", "Bearer $token")
                }
            }
            if (request.header("X-API-Key") == null) {
                database.apiKeyDao().getCurrentApiKey().blockingGet()?.let { key ->
                    builder.header("X-API-Key", key.apiKey)
                }
            }
        }
        chain.proceed(builder.build())
    }

    fun newBuilder(): OkHttpClient.Builder = OkHttpClient.Builder()
        .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .addInterceptor(credentials)
}
