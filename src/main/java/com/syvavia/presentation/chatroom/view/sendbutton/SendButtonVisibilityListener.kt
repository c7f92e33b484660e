package com.syvavia.presentation.chatroom.view.sendbutton

/**
 * Lets the compose view show, hide and grey out the floating send button.
 */
interface SendButtonVisibilityListener {
    /**
     * [status] is a View visibility (VISIBLE, GONE...).
     */
    fun onSendButtonVisibilityChanged(status: Int)

    fun onSendButtonActive(setInactive: Boolean)
}
