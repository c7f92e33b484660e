/*
 * Gives callers an intent aimed at CreateChatChannelActivity; the constructor is private, so it is
 * made only through builder() or Builder, which set no extras.
 */
package com.syvavia.chatsdk.channel

import android.content.Context
import co.elvivik.publicchat.uikit.presentation.base.intent.AmityIntent

class CreateChatChannelIntent private constructor(context: Context) :
    AmityIntent<CreateChatChannelActivity>(context, CreateChatChannelActivity::class.java) {

    class Builder(context: Context) {
        private val intent = CreateChatChannelIntent(context)
        fun build(): CreateChatChannelIntent {
            return intent
        }
    }

    companion object {
        fun builder(context: Context): Builder {
            return Builder(context)
        }
    }
}
