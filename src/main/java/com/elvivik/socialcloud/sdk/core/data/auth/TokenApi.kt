/*
 * Builds and caches Retrofit clients for the token API. TokenApi.token passes the endpoint to its
 * one TokenApiHolder, and the ApiHolder logic compares the endpoint's HTTP URL with the last one
 * used. When the URL differs, it builds a Retrofit on that URL and creates a proxy of clazz from
 * it. Each Retrofit gets a new OkHttp client from AmityOkHttp's builder, the RxJava 3
 * error-handling call adapter and Gson conversion through EkoGson.
 */
package com.elvivik.socialcloud.sdk.core.data.auth

import com.elvivik.socialcloud.sdk.AmityOkHttp
import com.elvivik.socialcloud.sdk.api.core.endpoint.AmityEndpoint
import com.elvivik.socialcloud.sdk.infra.retrofit.conveter.Rx3ErrorHandlingCallAdapterFactory
import com.elvivik.socialcloud.sdk.socket.util.EkoGson

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object TokenApi {
    private val tokenApiHolder = TokenApiHolder()

    fun token(endpoint: AmityEndpoint): AmityTokenApi {
        return tokenApiHolder.getApi(endpoint)
    }

    private fun getRetrofit(url: String): Retrofit {
        return createRetrofit(url)
    }

    private fun createRetrofit(url: String): Retrofit {
        return Retrofit.Builder()
            .baseUrl(url)
            .client(AmityOkHttp.newBuilder().build())
            .addCallAdapterFactory(Rx3ErrorHandlingCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(EkoGson.get()))
            .build()
    }

    abstract class ApiHolder<T> {
        private var apiImpl: T? = null

        private var currentHttpUrl: String = ""

        fun getApi(endpoint: AmityEndpoint): T {
            return createApi(endpoint)
        }

        // The API instance is rebuilt only when the endpoint URL changes
        private fun createApi(endpoint: AmityEndpoint): T {
            if (currentHttpUrl != endpoint.httpEndpoint) {
                currentHttpUrl = endpoint.httpEndpoint
                apiImpl = getRetrofit(currentHttpUrl).create(clazz)
            }
            return apiImpl!!
        }

        /**
         * Each subclass sets this to the Retrofit interface that createApi instantiates.
         */
        abstract var clazz: Class<T>
    }

    class TokenApiHolder : ApiHolder<AmityTokenApi>() {
        override var clazz: Class<AmityTokenApi> = AmityTokenApi::class.java

    }
}
