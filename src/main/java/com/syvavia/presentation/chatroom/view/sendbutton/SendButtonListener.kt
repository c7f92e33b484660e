package com.syvavia.presentation.chatroom.view.sendbutton

/**
 * Actions of the floating send button.
 */
interface SendButtonListener {
    /**
     * Sends the typed text; true when something was sent (the menu then closes).
     */
    fun onTextMessageSend(): Boolean

    /**
     * A long tap; true when it opens the send menu.
     */
    fun onLongTapMessageSend(): Boolean

    fun onSendTaskClicked()
}
