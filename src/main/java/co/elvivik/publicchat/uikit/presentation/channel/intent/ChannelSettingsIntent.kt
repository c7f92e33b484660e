package co.elvivik.publicchat.uikit.presentation.channel.intent

import android.content.Context
import android.content.Intent
import co.elvivik.publicchat.uikit.presentation.base.intent.AmityIntent
import co.elvivik.publicchat.uikit.presentation.channel.ChannelSettingsActivity

/**
 * Opens the kit's [ChannelSettingsActivity] for one channel; only [builder] makes it, and it always carries the id.
 */
class ChannelSettingsIntent private constructor(context: Context) : AmityIntent<ChannelSettingsActivity>(context, ChannelSettingsActivity::class.java) {

    companion object {
        private const val CHANNEL_ID_KEY = "CHANNEL_ID_KEY"

        fun builder(context: Context, channelId: String) = Builder(context, channelId)

        /** Null for an intent that was not built here. */
        fun getChannelId(intent: Intent): String? = intent.getStringExtra(CHANNEL_ID_KEY)
    }

    class Builder(context: Context, private val channelId: String) {
        private val intent = ChannelSettingsIntent(context)

        fun build(): ChannelSettingsIntent = intent.apply { putExtra(CHANNEL_ID_KEY, channelId) }
    }
}
