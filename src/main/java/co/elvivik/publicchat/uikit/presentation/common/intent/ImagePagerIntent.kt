/*
 * Builds the intent for the image pager. Builder creates the intent up front, and putUrls stores
 * the urls as a string array list extra. The receiving screen reads them back through getUrls.
 */
package co.elvivik.publicchat.uikit.presentation.common.intent

import android.content.Context
import android.content.Intent
import co.elvivik.publicchat.uikit.presentation.base.intent.AmityIntent
import co.elvivik.publicchat.uikit.presentation.common.ImagePagerActivity

/**
 * Opens the full-screen pager over the given image urls. Created only through Builder.
 */
class ImagePagerIntent private constructor(context: Context) :
    AmityIntent<ImagePagerActivity>(context, ImagePagerActivity::class.java) {

    class Builder(context: Context) {

        private val intent = ImagePagerIntent(context)

        fun putUrls(urls: List<String>): Builder {
            // The urls are copied into an ArrayList because this extra type requires one. A second
            // call replaces the earlier list.
            intent.putStringArrayListExtra(URLS_KEY, ArrayList(urls))
            return this
        }

        fun build(): ImagePagerIntent = intent
    }

    companion object {

        private const val URLS_KEY = "URLS_KEY"

        fun builder(context: Context) = Builder(context)

        /** Null when putUrls was never called. */
        fun getUrls(intent: Intent): List<String>? = intent.getStringArrayListExtra(URLS_KEY)
    }
}
