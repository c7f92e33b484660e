/*
 * Builds a lazy file download: create wraps download in a Completable that runs on the IO
 * scheduler each time it is subscribed. download clones the app's OkHttp client with a network
 * interceptor that wraps the response body in ProgressResponseBody when a listener is given,
 * resolves relative paths against the stored server URL through absolute, then streams the body
 * into the file. A non-success status or a missing body fails with IOException before the file is
 * opened.
 */
package com.syvavia.thread_.request

import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import com.syvavia.eko.Utils.NetUtil
import com.syvavia.thread_.ProgressResponseBody

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

import okhttp3.Request

import java.io.File
import java.io.IOException

/**
 * Downloads [url] (a path of the app server, or a full URL) into a file, reporting the progress
 * to a [ProgressResponseBody.ProgressListener]. A failed download leaves no partial file.
 */
object FileDownloadLegacyUC {

    @JvmStatic
    fun create(url: String, file: File, listener: ProgressResponseBody.ProgressListener?): BaseDownloadLegacyUC =
        object : BaseDownloadLegacyUC() {
            override fun execute(): Completable = Completable.fromAction { download(url, file, listener) }
                .subscribeOn(Schedulers.io())
        }

    private fun download(url: String, file: File, listener: ProgressResponseBody.ProgressListener?) {
        val client = NetUtil.getOkHttpClient().newBuilder()
            .addNetworkInterceptor { chain ->
                val response = chain.proceed(chain.request())
                val body = response.body
                // Without a listener or a body, the response passes through unwrapped.
                if (listener == null || body == null) response
                else response.newBuilder().body(ProgressResponseBody(body, listener)).build()
            }
            .build()
        val request = Request.Builder().url(absolute(url)).get().build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("Download of $url failed: HTTP ${response.code}")
            val body = response.body ?: throw IOException("Download of $url returned no body")
            file.parentFile?.mkdirs()
            try {
                body.byteStream().use { input -> file.outputStream().use { output -> input.copyTo(output) } }
            } catch (e: IOException) {
                // Removes the partly written file before rethrowing, so a failed copy leaves no
                // partial file.
                file.delete()
                throw e
            }
        }
    }

    private fun absolute(url: String): String =
        if (url.startsWith("http://") || url.startsWith("https://")) url
        else EkoSharedPreferencesSingleWrapper.serverHttpUrl().trimEnd('/') + "/" + url.trimStart('/')
}
