package com.syvavia.presentation.chatlist

import com.pedrogomez.renderers.RendererBuilder

import com.syvavia.presentation.view.recyclerview.RendererRecyclerViewAdapter

/**
 * Adapter of the chat list: each row kind (chat, banner, online count) has its renderer in
 * [rendererBuilder].
 */
class ChatListRendererAdapter(
    rendererBuilder: RendererBuilder<ChatListItem>,
    collection: ChatListAdapteeCollection
) : RendererRecyclerViewAdapter<ChatListItem>(rendererBuilder, collection) {

    /** The row at [position], or null past the end. */
    fun getItemOrNull(position: Int): ChatListItem? =
        if (position in 0 until itemCount) getItem(position) else null

    /** Shows [items] in place of the current rows. */
    fun setItems(items: List<ChatListItem>) {
        clear()
        addAll(items)
        notifyDataSetChanged()
    }
}
