/*
 * Builds ComposeBarViewModel from a fixed channel id and chat room id through the saved-state
 * factory base class. The SavedStateHandle it receives is not handed to the view model.
 */
package com.syvavia.chatsdk.utils

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.syvavia.chatsdk.message.ComposeBarViewModel

class ComposeBarViewModelFactory(
    private val channelId: String,
    private val chatRoomId: String,
    owner: SavedStateRegistryOwner,
    defaultArgs: Bundle? = null,
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle,
    ): T {
        // isAssignableFrom accepts ComposeBarViewModel or any supertype of it that is requested.
        // Any other class throws.
        if (modelClass.isAssignableFrom(ComposeBarViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return ComposeBarViewModel(channelId, chatRoomId) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
