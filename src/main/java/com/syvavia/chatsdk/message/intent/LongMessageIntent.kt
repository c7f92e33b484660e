/*
 * Builds the launch Intent for the long-message activity, holding only a message id as a string
 * extra. The Builder writes it in build(), and getMessageId reads it back under the same private
 * key, giving null if the extra is missing.
 */
package com.syvavia.chatsdk.message.intent

import android.content.Context
import android.content.Intent
import co.elvivik.publicchat.uikit.presentation.base.intent.AmityIntent
import com.syvavia.chatsdk.message.LongMessageActivity

class LongMessageIntent private constructor(context: Context) : AmityIntent<LongMessageActivity>(
  context, LongMessageActivity::class.java) {

  class Builder(context: Context, private val messageId: String) {

    private val intent = LongMessageIntent(context)

    fun build(): LongMessageIntent {
      intent.putExtra(MESSAGE_ID_KEY, messageId)
      return intent
    }

  }

  companion object {

    private const val MESSAGE_ID_KEY = "MESSAGE_ID_KEY"

    fun builder(context: Context, messageId: String): Builder {
      return Builder(context, messageId)
    }

    fun getMessageId(intent: Intent): String? {
      return intent.getStringExtra(MESSAGE_ID_KEY)
    }

  }

}
