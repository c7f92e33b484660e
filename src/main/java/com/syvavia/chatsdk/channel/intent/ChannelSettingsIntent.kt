/*
 * Creates the Intent that opens ChannelSettingsActivity with a channel id and reads that id back
 * by the same key.
 */
package com.syvavia.chatsdk.channel.intent

import android.content.Context
import android.content.Intent

import co.elvivik.publicchat.uikit.presentation.base.intent.AmityIntent

import com.syvavia.chatsdk.channel.ChannelSettingsActivity

class ChannelSettingsIntent private constructor(context: Context) :
    AmityIntent<ChannelSettingsActivity>(context, ChannelSettingsActivity::class.java) {

    companion object {
        private const val CHANNEL_ID_KEY = "CHANNEL_ID_KEY"

        fun builder(context: Context, channelId: String) = Builder(context, channelId)

        fun getChannelId(intent: Intent) = intent.getStringExtra(CHANNEL_ID_KEY)

    }

    class Builder(context: Context, private val channelId: String) {
        private val intent = ChannelSettingsIntent(context)

        /**
         * build() writes the extra into the single intent this Builder holds, so calling it twice
         * returns that same object both times.
         */
        fun build() = intent.apply {
            putExtra(CHANNEL_ID_KEY, channelId)
        }
    }
}
