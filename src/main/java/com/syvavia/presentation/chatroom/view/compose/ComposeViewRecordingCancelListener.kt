package com.syvavia.presentation.chatroom.view.compose

/**
 * Lets the screen around the compose bar follow a voice recording being cancelled.
 */
interface ComposeViewRecordingCancelListener {
    /**
     * True while releasing the finger would cancel the recording.
     */
    fun onRecordingSetCancel(isCancelledChanged: Boolean)

    fun onRecordingCancelled()
}
