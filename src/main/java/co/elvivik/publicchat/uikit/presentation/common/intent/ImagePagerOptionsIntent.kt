/*
 * Builds and reads back the intent that opens ImagePagerOptionsActivity with image URLs, their
 * message and a delete option. The Builder fills a single intent created up front, and build
 * returns that same instance, so repeated calls share one intent. The companion getters read the
 * same private keys on the receiving side.
 */
package co.elvivik.publicchat.uikit.presentation.common.intent

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import co.elvivik.publicchat.uikit.presentation.base.intent.AmityIntent
import co.elvivik.publicchat.uikit.presentation.common.ImagePagerOptionsActivity
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage

class ImagePagerOptionsIntent private constructor(context: Context) : AmityIntent<ImagePagerOptionsActivity>(context, ImagePagerOptionsActivity::class.java) {

    class Builder constructor(context: Context) {

        private val intent: ImagePagerOptionsIntent = ImagePagerOptionsIntent(context)

        fun putUrls(urls: List<String>): Builder {
            this.intent.putStringArrayListExtra(URLS_KEY, ArrayList(urls))
            return this
        }

        fun putMessage(message: AmityMessage): Builder {
            // The message is stored as a Parcelable; the cast throws if the instance is not one.
            this.intent.putExtra(MESSAGE_KEY, message as Parcelable)
            return this
        }

        fun enableDelete(isEnable: Boolean): Builder {
            this.intent.putExtra(ENABLE_DELETE_KEY, isEnable)
            return this
        }

        fun build(): ImagePagerOptionsIntent {
            return intent
        }
    }

    companion object {

        private const val URLS_KEY = "URLS_KEY"
        private const val MESSAGE_KEY = "MESSAGE_KEY"
        private const val ENABLE_DELETE_KEY = "ENABLE_DELETE_KEY"

        fun builder(context: Context): Builder {
            return Builder(context)
        }

        /**
         * Returns null when putUrls was never called.
         */
        fun getUrls(intent: Intent): List<String>? {
            return intent.getStringArrayListExtra(URLS_KEY)
        }

        /**
         * Throws when the extra is missing, so the intent must have been filled through
         * putMessage.
         */
        fun getMessage(intent: Intent): AmityMessage {
            return intent.getParcelableExtra<Parcelable>(MESSAGE_KEY) as AmityMessage
        }

        fun enableDelete(intent: Intent): Boolean {
            // Defaults to false, so deletion stays off unless enableDelete(true) was set.
            return intent.getBooleanExtra(ENABLE_DELETE_KEY, false)
        }
    }
}
