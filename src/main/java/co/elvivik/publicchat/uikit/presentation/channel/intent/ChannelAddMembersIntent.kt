package co.elvivik.publicchat.uikit.presentation.channel.intent

import android.content.Context
import android.content.Intent
import co.elvivik.publicchat.uikit.presentation.base.intent.AmityIntent
import co.elvivik.publicchat.uikit.presentation.channel.ChannelAddMembersActivity

/**
 * Opens the kit's [ChannelAddMembersActivity] for one channel; only [builder] makes it, and it always carries the id.
 */
class ChannelAddMembersIntent private constructor(context: Context) : AmityIntent<ChannelAddMembersActivity>(context, ChannelAddMembersActivity::class.java) {

    companion object {
        private const val CHANNEL_ID_KEY = "CHANNEL_ID_KEY"

        fun builder(context: Context, channelId: String) = Builder(context, channelId)

        /** Null for an intent that was not built here. */
        fun getChannelId(intent: Intent): String? = intent.getStringExtra(CHANNEL_ID_KEY)
    }

    class Builder(context: Context, private val channelId: String) {
        private val intent = ChannelAddMembersIntent(context)

        fun build(): ChannelAddMembersIntent = intent.apply { putExtra(CHANNEL_ID_KEY, channelId) }
    }
}
