package com.elvivik.socialcloud.uikit.common.common

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide

/**
 * Loads the image at [url] into this view with Glide. A null or blank url clears the view and
 * shows [placeholder] when one is given.
 */
fun ImageView.loadImage(url: String?, @DrawableRes placeholder: Int? = null) {
    val request = Glide.with(this)
    if (url.isNullOrBlank()) {
        request.clear(this)
        if (placeholder != null) setImageResource(placeholder) else setImageDrawable(null)
        return
    }
    val builder = request.load(url)
    if (placeholder != null) {
        builder.placeholder(placeholder).error(placeholder).into(this)
    } else {
        builder.into(this)
    }
}
