/*
 * Creates the Intent that starts ChannelMembersActivity for one channel, and gives the receiving
 * side a reader for that channel id.
 */
package com.syvavia.chatsdk.channel.intent

import android.content.Context
import android.content.Intent

import co.elvivik.publicchat.uikit.presentation.base.intent.AmityIntent

import com.syvavia.chatsdk.channel.ChannelMembersActivity

/**
 * The constructor is private, so the only way to get an instance is through Builder, which always
 * writes the id.
 */
class ChannelMembersIntent private constructor(context: Context) :
    AmityIntent<ChannelMembersActivity>(context, ChannelMembersActivity::class.java) {

    companion object {
        private const val CHANNEL_ID_KEY = "CHANNEL_ID_KEY"

        fun builder(context: Context, channelId: String): Builder = Builder(context, channelId)

        /**
         * Returns null when the extra is absent.
         */
        fun getChannelId(intent: Intent) = intent.getStringExtra(CHANNEL_ID_KEY)
    }

    class Builder(context: Context, private val channelId: String) {
        private val intent = ChannelMembersIntent(context)

        fun build(): ChannelMembersIntent {
            intent.putExtra(CHANNEL_ID_KEY, channelId)
            return intent
        }
    }
}
