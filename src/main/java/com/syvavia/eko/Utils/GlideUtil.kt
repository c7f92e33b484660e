package com.syvavia.eko.Utils

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.syvavia.App.Eko
import com.syvavia.api.Endpoints
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/** Loads images; those of the app server with the signed-in user's access token. */
object GlideUtil {
    /** A null context (e.g. a fragment no longer attached) loads with the app's context. */
    @JvmStatic
    fun load(context: Context?, url: String?): RequestBuilder<Drawable> {
        val glide = Glide.with(context ?: Eko.get())
        if (url.isNullOrEmpty() || !url.startsWith("http")) return glide.load(url)
        val host = url.toHttpUrlOrNull()?.host
        val token = runCatching {
            EkoSharedPreferencesSingleWrapper.accessToken().takeIf {
                host != null && (host == Endpoints.http().toHttpUrlOrNull()?.host
                    || host == EkoSharedPreferencesSingleWrapper.serverHttpUrl().toHttpUrlOrNull()?.host)
            }
        }.getOrNull()
        val headers = LazyHeaders.Builder().apply {
            if (!token.isNullOrEmpty()) addHeader("eko-access-token", token)
        }.build()
        return glide.load(GlideUrl(url, headers))
    }
}
