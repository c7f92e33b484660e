/*
 * Builds the launch Intent for the message-editing activity, carrying a message id and a channel
 * id as string extras. Callers get a Builder from builder() and call build() to write both extras.
 * The opened activity reads them back with getMessageId and getChannelId, which use the same
 * private keys.
 */
package com.syvavia.chatsdk.message.intent

import android.content.Context
import android.content.Intent
import co.elvivik.publicchat.uikit.presentation.base.intent.AmityIntent
import com.syvavia.chatsdk.message.EditMessageActivity

class EditMessageIntent private constructor(context: Context) : AmityIntent<EditMessageActivity>(
  context, EditMessageActivity::class.java) {

  class Builder(context: Context, private val messageId: String, private val channelId: String) {

    private val intent = EditMessageIntent(context)

    /**
     * The extras are written onto the one intent the builder created, so each call returns that
     * same instance.
     */
    fun build(): EditMessageIntent {
      intent.putExtra(MESSAGE_ID_KEY, messageId)
      intent.putExtra(CHANNEL_ID_KEY, channelId)
      return intent
    }

  }

  companion object {

    private const val MESSAGE_ID_KEY = "MESSAGE_ID_KEY"
    private const val CHANNEL_ID_KEY = "CHANNEL_ID_KEY"

    fun builder(context: Context, messageId: String, channelId: String): Builder {
      return Builder(context, messageId, channelId)
    }

    /**
     * Returns null when the extra is missing, for example on an intent not made by build().
     */
    fun getMessageId(intent: Intent): String? {
      return intent.getStringExtra(MESSAGE_ID_KEY)
    }

    fun getChannelId(intent: Intent): String? {
      return intent.getStringExtra(CHANNEL_ID_KEY)
    }

  }

}
