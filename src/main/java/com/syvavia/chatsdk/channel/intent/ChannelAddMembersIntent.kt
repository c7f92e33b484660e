/*
 * Builds the Intent that opens ChannelAddMembersActivity with a channel id, and reads that id back
 * under the same key.
 */
package com.syvavia.chatsdk.channel.intent

import android.content.Context
import android.content.Intent

import co.elvivik.publicchat.uikit.presentation.base.intent.AmityIntent

import com.syvavia.chatsdk.channel.ChannelAddMembersActivity

/**
 * The constructor is private, so instances come only from Builder.build(), which always sets the
 * channel id.
 */
class ChannelAddMembersIntent private constructor(context: Context) :
    AmityIntent<ChannelAddMembersActivity>(context, ChannelAddMembersActivity::class.java) {

    companion object {
        private const val CHANNEL_ID_KEY = "CHANNEL_ID_KEY"

        fun builder(context: Context, channelId: String) = Builder(context, channelId)

        /**
         * Returns null if the intent carries no string under this key.
         */
        fun getChannelId(intent: Intent) = intent.getStringExtra(CHANNEL_ID_KEY)
    }

    class Builder(context: Context, private val channelId: String) {
        private val intent = ChannelAddMembersIntent(context)

        fun build(): ChannelAddMembersIntent {
            intent.putExtra(CHANNEL_ID_KEY, channelId)
            return intent
        }
    }
}
