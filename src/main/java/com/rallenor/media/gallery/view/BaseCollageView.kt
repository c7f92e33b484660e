package com.rallenor.media.gallery.view

import android.content.Context
import android.net.Uri
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * A collage of up to [maxImages] images in a fixed shape; subclasses inflate the shape and add its
 * image slots to [imageViews] in order.
 */
abstract class BaseCollageView(context: Context) : FrameLayout(context) {

    protected val imageViews: MutableList<ImageView> = mutableListOf()

    var maxImages: Int = 1
        private set

    protected fun setMaxImages(max: Int) {
        maxImages = max
    }

    /** Makes the slots large (for a full-screen preview). */
    abstract fun setLargeView()

    protected fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

    /** Shows the images in the slots, in order; slots without an image are cleared. */
    fun loadImages(images: List<Uri>) {
        imageViews.forEachIndexed { index, view ->
            val image = images.getOrNull(index)
            if (image == null) {
                Glide.with(this).clear(view)
                view.setImageDrawable(null)
            } else {
                Glide.with(this).load(image).centerCrop().into(view)
            }
        }
    }

    /** Shows the images at these addresses in the slots, in order. */
    fun loadImageUrls(urls: List<String>) {
        imageViews.forEachIndexed { index, view ->
            val url = urls.getOrNull(index)
            if (url == null) {
                Glide.with(this).clear(view)
                view.setImageDrawable(null)
            } else {
                Glide.with(this).load(url).centerCrop().into(view)
            }
        }
    }
}
