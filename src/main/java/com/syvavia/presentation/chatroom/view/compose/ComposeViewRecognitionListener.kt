/*
 * Single callback raised when the user asks to send a recognition.
 */
package com.syvavia.presentation.chatroom.view.compose

interface ComposeViewRecognitionListener {
    fun onSendRecognitionClicked()
}
