package com.syvavia.eko.Utils

import android.widget.ImageView
import com.bumptech.glide.request.RequestOptions
import com.syvavia.eko.R

/** Cover photos and profile pictures of groups. */
object CoverPhotos {

    /** Shows a cover photo (a URL, a file or a stored image's id), the default cover meanwhile. */
    @JvmStatic
    fun loadCover(image: String?, imageView: ImageView) {
        GlideUtil.load(imageView.context, ImageUtil.getImageUrlFromId(image))
            .apply(RequestOptions().centerCrop().placeholder(R.drawable.group_chat_cover_default).error(R.drawable.group_chat_cover_default))
            .into(imageView)
    }

    /** Shows a profile picture in a circle; the icon of placeholderRes when there is none. No view (not inflated yet): nothing. */
    @JvmStatic
    fun loadProfile(image: String?, placeholderRes: Int, imageView: ImageView?) {
        imageView ?: return
        if (image.isNullOrEmpty()) {
            imageView.setImageResource(placeholderRes)
            return
        }
        GlideUtil.load(imageView.context, ImageUtil.getImageUrlFromId(image))
            .apply(RequestOptions().circleCrop().placeholder(placeholderRes).error(placeholderRes))
            .into(imageView)
    }
}
