package com.syvavia.messageforwarding.model

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * A row of the target-chat list: builds its view, shows its chat, and reports a tap to the
 * listener.
 */
interface TargetChat {
    fun inflate(inflater: LayoutInflater, parent: ViewGroup): View

    fun render()

    fun setOnTargetChatClickListener(listener: OnTargetChatClickListener)
}
