/*
 * Builds API interface clients against the server URL, which is read from shared preferences on
 * every call. Upload uses the older Retrofit 1 RestAdapter wrapped in an OkHttp 3 client. Download
 * and the group, thread, message and signature APIs use Retrofit 2 with RxJava 2 call adapters. An
 * optional progress listener is handed to NetUtil's OkHttp client for upload and download only.
 */
package com.syvavia.network.retrofit

import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import com.syvavia.eko.Utils.NetUtil
import com.syvavia.network.retrofit.apis.RetrofitDownloadApi
import com.syvavia.network.retrofit.apis.RetrofitGroupApi
import com.syvavia.network.retrofit.apis.RetrofitMessageApi
import com.syvavia.network.retrofit.apis.RetrofitSignatureApi
import com.syvavia.network.retrofit.apis.RetrofitThreadApi
import com.syvavia.network.retrofit.apis.RetrofitUploadApi
import com.syvavia.thread_.ProgressResponseBody.ProgressListener
import com.google.gson.GsonBuilder
import com.jakewharton.retrofit.Ok3Client

import retrofit.RestAdapter

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object RetrofitApiCreator {
    @JvmOverloads
    fun upload(listener: ProgressListener? = null) = getRestAdapter(listener).create(RetrofitUploadApi::class.java)

    @JvmOverloads
    fun download(listener: ProgressListener? = null) = getRetrofit(listener).create(RetrofitDownloadApi::class.java)

    fun group() = getRetrofit().create(RetrofitGroupApi::class.java)

    fun thread() = getRetrofit().create(RetrofitThreadApi::class.java)

    fun message() = getRetrofit().create(RetrofitMessageApi::class.java)

    fun signature() = getRetrofit().create(RetrofitSignatureApi::class.java)

    /**
     * Fixed at NONE, so the RestAdapter logs no requests.
     */
    private val logLevel: RestAdapter.LogLevel
        get() = RestAdapter.LogLevel.NONE

    private fun getRestAdapter(listener: ProgressListener? = null): RestAdapter {
        return RestAdapter.Builder()
                .setEndpoint(EkoSharedPreferencesSingleWrapper.serverHttpUrl())
                .setClient(Ok3Client(NetUtil.getOkHttpClient(listener))) // okhttp 3 safe
                .setLogLevel(logLevel)
                .build()
    }

    private fun getRetrofit(listener: ProgressListener? = null): Retrofit {
        val gson = GsonBuilder().setLenient().create();
        // Scalars is registered before Gson so that String and primitive bodies are handled as
        // plain text. Retrofit tries converters in order, and the lenient Gson accepts relaxed
        // JSON syntax for everything else.
        return Retrofit.Builder()
                .baseUrl(EkoSharedPreferencesSingleWrapper.serverHttpUrl())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()) // enable Rx support for Retrofit 2.x
                .client(NetUtil.getOkHttpClient(listener))
                .build()
    }
}
