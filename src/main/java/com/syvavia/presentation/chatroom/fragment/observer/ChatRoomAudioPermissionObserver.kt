package com.syvavia.presentation.chatroom.fragment.observer

import android.content.Context
import android.view.View

import com.syvavia.common.rx.PermissionObserver
import com.syvavia.presentation.chatroom.view.compose.ComposeView

/**
 * The answer to the microphone permission request of the compose bar's mode toggle: when
 * granted, [composeView] switches between typing and recording voice messages.
 */
class ChatRoomAudioPermissionObserver(
    context: Context,
    view: View?,
    private val composeView: ComposeView
) : PermissionObserver(context, view) {

    override fun onGrant() {
        composeView.toggleAudioState()
    }
}
