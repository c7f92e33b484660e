/*
 * Builds the span config that colours mention text in the compose field with the chat link colour
 * resource.
 */
package com.syvavia.presentation.chatroom.view.compose.mention

import android.content.Context
import com.syvavia.eko.R
import com.linkedin.android.spyglass.mentions.MentionSpanConfig

class ComposeViewMentionsSpanConfigBuilder {
    companion object {
        fun build(context: Context): MentionSpanConfig {
            return MentionSpanConfig
                .Builder()
                .setMentionTextColor(context.resources.getColor(R.color.link_chat))
                .build()
        }
    }
}
