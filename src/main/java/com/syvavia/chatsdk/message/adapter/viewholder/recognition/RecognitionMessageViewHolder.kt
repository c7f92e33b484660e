/*
 * Shows a custom chat message whose JSON payload names a recognition, by loading that id into a
 * compact preview view. Each bind reads the id from the message's raw data, stretches the root to
 * full width with wrapped height, then hands the id to the preview. The `preview` and `viewAdded`
 * fields last across binds, so a recycled holder builds and attaches one preview child and only
 * reloads it afterwards.
 */
package com.syvavia.chatsdk.message.adapter.viewholder.recognition

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.rallenor.recognition.ui.compact.RRRecognitionCompactPreview
import com.syvavia.chatsdk.message.adapter.MessageItem
import com.syvavia.chatsdk.message.adapter.viewholder.ItemViewHolder
import com.syvavia.eko.R
import com.syvavia.eko.databinding.ViewHolderChatsdkMessageRecognitionBinding

class RecognitionMessageViewHolder(
    context: Context
) : ItemViewHolder<MessageItem.Item, ViewHolderChatsdkMessageRecognitionBinding>(
    context,
    R.layout.view_holder_chatsdk_message_recognition
) {

    override fun generateViewBinding(): ViewHolderChatsdkMessageRecognitionBinding {
        return ViewHolderChatsdkMessageRecognitionBinding.bind(itemView)
    }

    private var viewAdded = false
    private var preview: RRRecognitionCompactPreview? = null
    override fun onBind(item: MessageItem.Item) {
        super.onBind(item)
        val message = item.message
        // The cast throws for any message whose data is not `CUSTOM`, so only custom messages may
        // be bound here.
        val rawData = (message.data as AmityMessage.Data.CUSTOM).rawData
        // The payload must hold a `recognition` object with a string `recognitionId`.
        val recognitionId = rawData.getAsJsonObject("recognition").get("recognitionId").asString

        viewBinding.root.layoutParams = ConstraintLayout.LayoutParams(
            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
            android.view.ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Reuse the attached preview so a recycled holder shows the current recognition
        val view = preview ?: RRRecognitionCompactPreview(context).also { preview = it }
        // Adding the same view to a parent twice throws, so the flag limits `addView` to the first
        // bind.
        if (!viewAdded) {
            viewBinding.root.addView(view)
            viewAdded = true
        }
        recognitionId?.let { view.loadRecognition(it, false) }
    }
}
