package com.syvavia.thread_.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.syvavia.Models.MessageType
import com.syvavia.Models.ReplyTo
import com.syvavia.Models.ReplyToUser
import com.syvavia.eko.R
import com.syvavia.eko.databinding.ViewReplyToBinding
import com.syvavia.thread_.model.ReplyToListener

import org.json.JSONObject

/**
 * The banner above the compose bar while a reply is being written: who wrote the message replied
 * to and a preview of it, with a close button that drops the reply. Hidden until
 * [initWithMessage].
 */
class ReplyToView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ViewReplyToBinding.inflate(LayoutInflater.from(context), this, true)
    private var listener: ReplyToListener? = null

    /** The message being replied to, or null when the banner is closed. */
    var replyTo: ReplyTo? = null
        private set

    init {
        visibility = View.GONE
        binding.close.setOnClickListener { onCloseRequested() }
    }

    /** Told when the user closes the banner. */
    fun setListener(listener: ReplyToListener?) {
        this.listener = listener
    }

    /**
     * Shows the banner for [replyTo], written by [user] (null when the author is unknown). The
     * message data is its text, or the reply JSON {type, data, name} of MessageDB.toReplyToData.
     */
    fun initWithMessage(replyTo: ReplyTo, user: ReplyToUser?) {
        this.replyTo = replyTo
        val raw = replyTo.data.orEmpty()
        val json = raw.takeIf { it.startsWith("{") }?.let { runCatching { JSONObject(it) }.getOrNull() }
        val type = json?.optString("type")?.let { MessageType.fromApiString(it) }
        val data = json?.optString("data") ?: raw
        val name = user?.getFullName()?.takeIf { it.isNotBlank() } ?: json?.optString("name").orEmpty()

        binding.username.text = name
        binding.replyAvatar.withContact(user)
        binding.repliedMessage.text = previewText(type, data)
        binding.thumbnail.visibility = View.GONE
        binding.play.visibility = View.GONE
        binding.icon.visibility = View.GONE
        visibility = View.VISIBLE
    }

    /** Closes the banner and drops the reply, as the close button does. */
    fun onCloseRequested() {
        replyTo = null
        visibility = View.GONE
        listener?.onReplyToReset()
    }

    private fun previewText(type: MessageType?, data: String): String = when (type) {
        null, MessageType.TEXT, MessageType.BOT -> data
        MessageType.IMAGE -> context.getString(R.string.chatkit_image_preview_message)
        MessageType.VIDEO -> context.getString(R.string.chatkit_video_preview_message)
        MessageType.AUDIO -> context.getString(R.string.chatkit_audio_preview_message)
        MessageType.FILE -> context.getString(R.string.chatkit_file_preview_message)
        MessageType.STICKER -> context.getString(R.string.chatkit_sticker_message)
        MessageType.RECOGNITION -> context.getString(R.string.chatkit_recognition_preview_message)
        else -> context.getString(R.string.chatkit_unsupported_preview_message)
    }
}
