package com.syvavia.eko.Utils

import com.syvavia.thread_.ProgressResponseBody
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * The app's HTTP client. The servers are settings (com.syvavia.api.Endpoints) that may point at
 * any host, so no certificate is pinned by default.
 */
object NetUtil {
    private val baseClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()
    }

    @JvmStatic
    fun getCertificatePinner(): CertificatePinner = CertificatePinner.DEFAULT

    @JvmStatic
    fun getOkHttpClient(): OkHttpClient = getOkHttpClient(getCertificatePinner())

    /** The client, with the given pins. */
    @JvmStatic
    fun getOkHttpClient(certificatePinner: CertificatePinner): OkHttpClient =
        baseClient.newBuilder().certificatePinner(certificatePinner).build()

    /**
     * The client; when a listener is given, it is told how much of each response body has been
     * read (download progress).
     */
    @JvmStatic
    fun getOkHttpClient(listener: ProgressResponseBody.ProgressListener?): OkHttpClient {
        if (listener == null) return getOkHttpClient()
        return getOkHttpClient().newBuilder()
            .addNetworkInterceptor { chain ->
                val response = chain.proceed(chain.request())
                val body = response.body
                if (body == null) response
                else response.newBuilder().body(ProgressResponseBody(body, listener)).build()
            }
            .build()
    }
}
