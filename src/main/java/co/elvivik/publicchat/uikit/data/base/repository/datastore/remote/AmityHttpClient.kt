package co.elvivik.publicchat.uikit.data.base.repository.datastore.remote

import android.content.Context
import co.elvivik.publicchat.uikit.R
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Retrofit client of the kit's account and friend server, whose address is the string resource
 * base_url (a setting pointed at this machine). Calls return RxJava 2 types.
 */
class AmityHttpClient(context: Context) {

    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(context.getString(R.string.base_url))
        .client(client)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    fun <T> create(service: Class<T>): T = retrofit.create(service)

    private companion object {
        val client: OkHttpClient by lazy {
            OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build()
        }
    }
}
