/*
 * Renders message search results with the same layout as ChatSearchV2Renderer, but highlights only
 * the message data text view and keeps the base click and render behavior.
 */
package com.syvavia.search.renderer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.syvavia.eko.R
import com.google.common.collect.Sets

class MessageSearchV2Renderer(hl: String) : SearchV2Renderer(hl) {
    public override fun clone(): Any {
        return super.clone()
    }

    override fun inflate(inflater: LayoutInflater, parent: ViewGroup): View {
        return inflater.inflate(R.layout.view_chat_search_message_v2, parent, false)
    }

    override fun getHighlightTextViews(): Set<Int> {
        return Sets.newHashSet(R.id.search_message_data_text_view)
    }
}
