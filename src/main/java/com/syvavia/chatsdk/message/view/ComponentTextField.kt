package com.syvavia.chatsdk.message.view

import android.content.Context
import android.text.Spanned
import android.util.AttributeSet
import com.linkedin.android.spyglass.mentions.MentionSpan
import com.linkedin.android.spyglass.mentions.Mentionable
import com.linkedin.android.spyglass.ui.MentionsEditText
import com.syvavia.card.model.TextFieldModel
import com.syvavia.eko.R
import com.syvavia.presentation.chatroom.view.compose.mention.data.GeneralMentionsData
import com.syvavia.thread_.model.User

/**
 * A message text field with mentions (Spyglass) that can be filled with a message to edit: its
 * text, and its mentions turned back into mention spans.
 */
open class ComponentTextField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : MentionsEditText(context, attrs, defStyleAttr) {

    /**
     * Shows [text] with each mention of [model] (a user mention, or an "@all" of chat [channelId])
     * as a mention span over its range. Mentions outside the text are skipped.
     */
    fun setModel(text: String, model: TextFieldModel, channelId: String) {
        setText(text)
        val editable = mentionsText
        model.userMentions.forEach { mention ->
            val start = mention.indices.location
            val end = start + mention.indices.length
            if (start < 0 || end > editable.length || start >= end) return@forEach
            val uid = mention.uid
            val mentionable: Mentionable = if (uid != null) {
                User.get(uid)
            } else {
                GeneralMentionsData(
                    R.drawable.amity_ic_all_mention,
                    context.getString(R.string.general_mention_all),
                    mention.gid ?: channelId
                )
            }
            editable.setSpan(MentionSpan(mentionable), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /** Puts the cursor after the last character. */
    fun setCursorPositionToLast() {
        setSelection(text?.length ?: 0)
    }
}
