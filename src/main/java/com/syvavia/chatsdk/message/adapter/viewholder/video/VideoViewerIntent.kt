/*
 * Builds and reads the Intent that opens VideoViewActivity with a video URL, a chat message and a
 * delete flag. A caller gets a Builder from builder(), chains putUrl, putMessage and enableDelete,
 * then build() returns the one intent the builder has been writing into. The receiving side reads
 * the extras back through the companion getters, which share the private key constants with the
 * builder.
 */
package com.syvavia.chatsdk.message.adapter.viewholder.video

import android.content.Context
import android.content.Intent
import android.os.Parcelable

import co.elvivik.publicchat.uikit.presentation.base.intent.AmityIntent

import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage

class VideoViewerIntent private constructor(context: Context) : AmityIntent<VideoViewActivity>(
    context,
    VideoViewActivity::class.java
) {

    companion object {

        private const val VIDEO_URL_KEY = "VIDEO_URL_KEY"
        private const val MESSAGE_KEY = "MESSAGE_KEY"
        private const val ENABLE_DELETE_KEY = "ENABLE_DELETE_KEY"

        fun builder(context: Context) = Builder(context)

        /**
         * Returns an empty string when no URL extra is present, including when putUrl was given
         * null.
         */
        fun getUrl(intent: Intent): String {
            return intent.getStringExtra(VIDEO_URL_KEY) ?: ""
        }

        fun getMessage(intent: Intent): AmityMessage {
            // The extra must have been stored by putMessage, because the result is cast straight
            // to AmityMessage.
            return intent.getParcelableExtra<Parcelable>(MESSAGE_KEY) as AmityMessage
        }

        fun enableDelete(intent: Intent): Boolean {
            // Defaults to false when the flag was never set.
            return intent.getBooleanExtra(ENABLE_DELETE_KEY, false)
        }

    }

    class Builder constructor(context: Context) {

        private val intent: VideoViewerIntent = VideoViewerIntent(context)

        fun putUrl(url: String?): Builder {
            intent.putExtra(VIDEO_URL_KEY, url)
            return this
        }

        fun putMessage(message: AmityMessage): Builder {
            intent.putExtra(MESSAGE_KEY, message)
            return this
        }

        fun enableDelete(isEnable: Boolean): Builder {
            intent.putExtra(ENABLE_DELETE_KEY, isEnable)
            return this
        }

        fun build(): VideoViewerIntent {
            return intent
        }
    }
}
