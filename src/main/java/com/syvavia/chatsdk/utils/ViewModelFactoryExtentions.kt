/*
 * Builds a ComposeBarViewModelFactory from the fragment's host activity, the two ids and saved
 * state; requireActivity throws if the fragment is not attached.
 */
package com.syvavia.chatsdk.utils

import android.os.Bundle
import androidx.fragment.app.Fragment

fun Fragment.getComposeBarViewModelFactory(
    channelId: String,
    chatRoomId: String,
    savedInstanceState: Bundle?
): ComposeBarViewModelFactory {
    return ComposeBarViewModelFactory(
        channelId,
        chatRoomId,
        requireActivity(),
        savedInstanceState
    )
}
