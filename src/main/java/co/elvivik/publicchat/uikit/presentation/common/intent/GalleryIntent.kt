package co.elvivik.publicchat.uikit.presentation.common.intent

import android.content.Intent

/**
 * Picks one image from the gallery; the result's data is the image's uri.
 */
class GalleryIntent private constructor() : Intent(ACTION_GET_CONTENT) {

    init {
        type = "image/*"
        addCategory(CATEGORY_OPENABLE)
    }

    class Builder {
        fun build(): GalleryIntent = GalleryIntent()
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
