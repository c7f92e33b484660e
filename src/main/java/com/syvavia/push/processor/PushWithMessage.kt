package com.syvavia.push.processor

import android.content.Context
import com.syvavia.Models.Message
import org.json.JSONObject

/**
 * A push that carries a new chat message ("message" object): the message is stored locally, so
 * the chat shows it before the next sync, and its text is the notification's content.
 */
abstract class PushWithMessage(info: Info) : PushProcessor(info) {

    private val messageJson get() = info.content[KEY_MESSAGE]?.takeIf { it.isJsonObject }?.asJsonObject

    override fun process() {
        messageJson?.let { Message.createOrUpdate(JSONObject(it.toString())) }
    }

    override fun notificationId(): String =
        info.data.threadId ?: messageJson?.get(KEY_THREAD_ID)?.asString ?: super.notificationId()

    override fun notificationContent(context: Context): String =
        info.data.body?.takeUnless { it.isEmpty() }
            ?: messageJson?.get(KEY_TEXT)?.takeIf { it.isJsonPrimitive }?.asString
            ?: ""

    companion object {
        const val KEY_MESSAGE = "message"
        const val KEY_THREAD_ID = "tid"
        const val KEY_TEXT = "data"
    }
}
