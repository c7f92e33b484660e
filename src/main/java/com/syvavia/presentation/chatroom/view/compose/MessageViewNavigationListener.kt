package com.syvavia.presentation.chatroom.view.compose

/**
 * Navigation asked for from the message list.
 */
interface MessageViewNavigationListener {
    /**
     * Open the settings of chat [gid].
     */
    fun openChannelSetting(gid: String)
}
