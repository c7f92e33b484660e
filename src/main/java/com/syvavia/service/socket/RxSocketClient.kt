package com.syvavia.service.socket

import com.syvavia.service.socket.model.SocketRequest
import java.util.concurrent.TimeUnit
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient

/**
 * Builds the OkHttp client of one socket connection: every request carries the given headers, the
 * connection is pinned when a pinner is given, and it is kept alive with pings.
 */
object RxSocketClient {

    private const val PING_INTERVAL_SECONDS = 25L
    private const val CONNECT_TIMEOUT_SECONDS = 15L

    @Suppress("UNUSED_PARAMETER")
    fun create(
        request: SocketRequest,
        headers: Map<String, String>,
        pinner: CertificatePinner?
    ): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .pingInterval(PING_INTERVAL_SECONDS, TimeUnit.SECONDS)
            .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(0, TimeUnit.MILLISECONDS)
            .addInterceptor { chain ->
                val original = chain.request()
                val withHeaders = original.newBuilder().apply {
                    headers.forEach { (name, value) -> header(name, value) }
                }.build()
                chain.proceed(withHeaders)
            }
        pinner?.let { builder.certificatePinner(it) }
        return builder.build()
    }
}
