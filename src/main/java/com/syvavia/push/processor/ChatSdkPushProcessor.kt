/*
 * Turns chat pushes that carry a channel id into notifications. channelId, title and body are read
 * once from the payload when the processor is built. canProcess rejects a null or empty channel
 * id. The channel id then serves as the notification id and as an extra on the home screen intent.
 */
package com.syvavia.push.processor

import android.content.Context
import android.content.Intent
import com.syvavia.home.HomeActivity2

class ChatSdkPushProcessor(info: Info) : PushProcessor(info) {

    private val channelId = info.content[KEY_CHANNEL_ID]?.asString
    private val title = info.content[KEY_TITLE]?.asString
    private val body = info.content[KEY_BODY]?.asString

    override fun notificationId(): String {
        return channelId ?: super.notificationId()
    }

    override fun canProcess() = super.canProcess() && !channelId.isNullOrEmpty()

    override fun additionalIntents(context: Context): List<Intent> =
        channelId?.let { listOf(messageIntent(context, it)) } ?: emptyList()

    override fun notificationTitle(context: Context): String = this.title.toString()

    override fun notificationContent(context: Context): String = this.body.toString()

    /**
     * Launches HomeActivity2 in a new task, clearing any existing task. The channel id goes under
     * the same "channelId" key it was read from.
     */
    private fun messageIntent(context: Context, channelId: String): Intent {
        val intent = Intent(context, HomeActivity2::class.java)
        intent.putExtra(KEY_CHANNEL_ID, channelId)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_CLEAR_TASK
        return intent
    }

    companion object {
        const val KEY_CHANNEL_ID = "channelId"
        const val KEY_TITLE = "title"
        const val KEY_BODY = "body"
    }
}
