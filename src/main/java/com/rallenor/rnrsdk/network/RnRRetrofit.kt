/*
 * Keeps one Retrofit per base URL, and all of them share a single lazily built OkHttp client and
 * Gson converter. create looks up or builds the Retrofit for the address, then makes the service
 * proxy from it.
 */
package com.rallenor.rnrsdk.network

import com.google.gson.Gson
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/** One Retrofit per server address, shared by the recognition SDK's API clients. */
object RnRRetrofit {

    private val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()
    }

    /**
     * Keyed by the exact base URL string, so two spellings of one server each get their own
     * Retrofit.
     */
    private val retrofits = ConcurrentHashMap<String, Retrofit>()

    /**
     * On a ConcurrentMap, getOrPut may run the builder twice when threads race, but only the first
     * stored Retrofit is kept and returned.
     */
    fun get(baseUrl: String): Retrofit = retrofits.getOrPut(baseUrl) {
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .build()
    }

    fun <T> create(baseUrl: String, service: Class<T>): T = get(baseUrl).create(service)
}
