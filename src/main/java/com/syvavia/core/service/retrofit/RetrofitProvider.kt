package com.syvavia.core.service.retrofit

import com.syvavia.core.ClientProperties
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit for the core HTTP stores: JSON bodies, RxJava 2 results, based on the client's default
 * endpoint (the stores pass full addresses with @Url, so the base only has to be valid).
 */
object RetrofitProvider {

    fun provide(props: ClientProperties, okHttpClient: OkHttpClient): Retrofit =
        Retrofit.Builder()
            .baseUrl(props.defaultHttpEndpoint().trimEnd('/') + "/")
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
}
