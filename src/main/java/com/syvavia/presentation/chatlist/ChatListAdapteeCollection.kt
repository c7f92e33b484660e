package com.syvavia.presentation.chatlist

import com.pedrogomez.renderers.ListAdapteeCollection

/**
 * The rows of the chat list, in display order.
 */
class ChatListAdapteeCollection : ListAdapteeCollection<ChatListItem>()
