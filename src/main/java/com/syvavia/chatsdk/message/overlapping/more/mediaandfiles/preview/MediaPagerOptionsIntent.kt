/*
 * Packs the selected message, the message list and a delete flag as extras into an intent that
 * launches MediaPagerOptionsActivity. Builder writes the extras, and the companion getters read
 * them back on the activity side. Builder holds a single intent, so build returns that same object
 * each time, and setter calls made after build still change it.
 */
package com.syvavia.chatsdk.message.overlapping.more.mediaandfiles.preview

import android.content.Context
import android.content.Intent
import co.elvivik.publicchat.uikit.presentation.base.intent.AmityIntent
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage

/**
 * The constructor is private, so instances come only from Builder.
 */
class MediaPagerOptionsIntent private constructor(context: Context) : AmityIntent<MediaPagerOptionsActivity>(
    context, MediaPagerOptionsActivity::class.java) {

    class Builder(context: Context) {

        private val intent: MediaPagerOptionsIntent = MediaPagerOptionsIntent(context)

        fun selectedMessage(message: AmityMessage): Builder {
            intent.putExtra(SELECTED_MESSAGE_KEY, message)
            return this
        }

        fun putMessages(message: ArrayList<AmityMessage>): Builder {
            intent.putParcelableArrayListExtra(MESSAGES_KEY, message)
            return this
        }

        fun enableDelete(isEnable: Boolean): Builder {
            intent.putExtra(ENABLE_DELETE_KEY, isEnable)
            return this
        }

        fun build(): MediaPagerOptionsIntent {
            return intent
        }
    }

    companion object {

        /**
         * The getters below read the extras under these same keys, so both sides must use
         * identical strings.
         */
        private const val SELECTED_MESSAGE_KEY = "SELECTED_MESSAGE_KEY"
        private const val MESSAGES_KEY = "MESSAGES_KEY"
        private const val ENABLE_DELETE_KEY = "ENABLE_DELETE_KEY"

        fun getSelectedMessage(intent: Intent): AmityMessage {
            // This throws if the extra was never put, so the selected message is required.
            return intent.getParcelableExtra(SELECTED_MESSAGE_KEY)!!
        }

        fun getMessages(intent: Intent): ArrayList<AmityMessage> {
            // This throws if no list was put. An empty list passes through and gives the pager no
            // pages.
            return intent.getParcelableArrayListExtra(MESSAGES_KEY)!!
        }

        fun enableDelete(intent: Intent): Boolean {
            // This returns false when the extra was not set.
            return intent.getBooleanExtra(ENABLE_DELETE_KEY, false)
        }

        fun builder(context: Context): Builder {
            return Builder(context)
        }
    }

}
