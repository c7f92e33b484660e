package com.syvavia.service.image.loader

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * Loads images (a url, Uri, file or resource) as bitmaps with Glide:
 * `ImageLoader.of(context).loadBitmap(url).centerCrop().placeholder(res).into(imageView)`.
 * Without a context nothing is loaded.
 */
object ImageLoader {

    @JvmStatic
    fun of(context: Context?): Loader = Loader(context)

    class Loader internal constructor(private val context: Context?) {
        fun loadBitmap(source: Any?): Request =
            Request(context?.let { Glide.with(it).asBitmap().load(source) }, source)
    }

    class Request internal constructor(
        private var builder: RequestBuilder<Bitmap>?,
        private val source: Any?
    ) {
        fun centerCrop(): Request = apply { builder = builder?.centerCrop() }

        fun fitCenter(): Request = apply { builder = builder?.fitCenter() }

        fun circleCrop(): Request = apply { builder = builder?.circleCrop() }

        fun placeholder(@DrawableRes resId: Int): Request = apply { builder = builder?.placeholder(resId) }

        fun error(@DrawableRes resId: Int): Request = apply { builder = builder?.error(resId) }

        fun into(imageView: ImageView) {
            builder?.into(imageView)
        }

        /**
         * Loads the bitmap off the main thread; fails when there is no context or the load fails.
         */
        fun intoSingle(): Single<Bitmap> {
            val request = builder ?: return Single.error(IllegalStateException("no context to load $source"))
            return Single.fromCallable { request.submit().get() }
                .subscribeOn(Schedulers.io())
        }
    }
}
