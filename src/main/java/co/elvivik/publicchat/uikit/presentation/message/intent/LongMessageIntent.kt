package co.elvivik.publicchat.uikit.presentation.message.intent

import android.content.Context
import android.content.Intent
import co.elvivik.publicchat.uikit.presentation.base.intent.AmityIntent
import co.elvivik.publicchat.uikit.presentation.message.LongMessageActivity

/**
 * Opens the kit's [LongMessageActivity] for one message; only [builder] makes it, and it always carries the id.
 */
class LongMessageIntent private constructor(context: Context) : AmityIntent<LongMessageActivity>(context, LongMessageActivity::class.java) {

    companion object {
        private const val MESSAGE_ID_KEY = "MESSAGE_ID_KEY"

        fun builder(context: Context, messageId: String) = Builder(context, messageId)

        /** Null for an intent that was not built here. */
        fun getMessageId(intent: Intent): String? = intent.getStringExtra(MESSAGE_ID_KEY)
    }

    class Builder(context: Context, private val messageId: String) {
        private val intent = LongMessageIntent(context)

        fun build(): LongMessageIntent = intent.apply { putExtra(MESSAGE_ID_KEY, messageId) }
    }
}
