package com.syvavia.thread_.model

import android.text.SpannableString

import com.syvavia.App.Eko
import com.syvavia.Models.MessageDB
import com.syvavia.Models.MessageType
import com.syvavia.Models.ReplyTo
import com.syvavia.eko.R

import io.realm.Realm

import org.json.JSONObject

/**
 * Message helpers of the thread screens; storage is that of [com.syvavia.Models.Message].
 */
object Message {

    /** Stores the message of [json] in a transaction of its own. */
    @JvmStatic
    fun createOrUpdate(json: JSONObject) {
        com.syvavia.Models.Message.createOrUpdate(json)
    }

    @JvmStatic
    fun createOrUpdate(realm: Realm, json: JSONObject): com.syvavia.Models.Message =
        com.syvavia.Models.Message.createOrUpdate(realm, json)

    /** What a reply to [message] shows. */
    @JvmStatic
    fun toReplyTo(message: MessageDB): ReplyTo = com.syvavia.Models.Message.toReplyTo(message)

    /**
     * The one-line preview of [message] in chat lists: its text, or what kind of message it is.
     */
    @JvmStatic
    fun getPreviewContent(message: MessageDB?): SpannableString = SpannableString(previewText(message))

    private fun previewText(message: MessageDB?): String {
        val context = Eko.get()
        message ?: return context.getString(R.string.chatkit_no_message)
        if (message.isDeleted) return context.getString(R.string.chatkit_deleted_preview_message)
        return when (MessageType.fromApiString(message.type)) {
            MessageType.TEXT, MessageType.BOT -> message.data ?: ""
            MessageType.IMAGE -> context.getString(R.string.chatkit_image_preview_message)
            MessageType.VIDEO -> context.getString(R.string.chatkit_video_preview_message)
            MessageType.AUDIO -> context.getString(R.string.chatkit_audio_preview_message)
            MessageType.FILE -> context.getString(R.string.chatkit_file_preview_message)
            MessageType.STICKER -> context.getString(R.string.chatkit_sticker_message)
            MessageType.RECOGNITION -> context.getString(R.string.chatkit_recognition_preview_message)
            else -> context.getString(R.string.chatkit_unsupported_preview_message)
        }
    }
}
