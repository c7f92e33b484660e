package com.syvavia.chatsdk.message.overlapping.topics

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds the topics view model for one channel (or, from a topic's options, one topic).
 */
class ChatRoomTopicsFactory(private val channelId: String) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ChatRoomTopicsViewModel(channelId) as T
    }
}
