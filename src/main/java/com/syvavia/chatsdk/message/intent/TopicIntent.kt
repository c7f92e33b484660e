/*
 * Builds the Intent that opens the main chat room activity on a given channel and sub-channel,
 * both required when the builder is made. build() writes the two ids as string extras, and
 * getChannelId and getSubChannelId read them back with the same keys, returning null if absent.
 * The channel key string equals MessageIntent's, so either class's getChannelId reads the same
 * extra.
 */
package com.syvavia.chatsdk.message.intent

import android.content.Context
import android.content.Intent
import co.elvivik.publicchat.uikit.presentation.base.intent.AmityIntent
import com.syvavia.chatsdk.message.overlapping.MainChatRoomActivity

class TopicIntent private constructor(context: Context) : AmityIntent<MainChatRoomActivity>(
  context, MainChatRoomActivity::class.java) {

  class Builder(context: Context, private val channelId: String, private val subChannelId: String) {
    private val intent = TopicIntent(context)

    fun build(): TopicIntent {
      intent.putExtra(CHANNEL_ID_KEY, channelId)
      intent.putExtra(SUB_CHANNEL_ID_KEY, subChannelId)
      return intent
    }
  }

  companion object {

    private const val CHANNEL_ID_KEY = "CHANNEL_ID_KEY"
    private const val SUB_CHANNEL_ID_KEY = "SUB_CHANNEL_ID_KEY"

    fun builder(context: Context, channelId: String, subChannelId: String): Builder {
      return Builder(context, channelId, subChannelId)
    }

    fun getChannelId(intent: Intent): String? {
      return intent.getStringExtra(CHANNEL_ID_KEY)
    }

    fun getSubChannelId(intent: Intent): String? {
      return intent.getStringExtra(SUB_CHANNEL_ID_KEY)
    }

  }

}
