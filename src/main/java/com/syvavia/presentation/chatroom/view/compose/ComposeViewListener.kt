/*
 * Callbacks a compose view raises to its host, on top of the recording and send-button visibility
 * callbacks it inherits. They report mention errors, send and sticker-popup requests, clicks on
 * the camera, media, file, sticker and other tool buttons, text changes, sticker and audio sends
 * given as path strings, and picks from the extra actions menu.
 */
package com.syvavia.presentation.chatroom.view.compose

import android.view.View
import com.syvavia.chatroom.view.RecordingListener
import com.syvavia.presentation.chatroom.view.sendbutton.SendButtonVisibilityListener

interface ComposeViewListener: RecordingListener, SendButtonVisibilityListener {
    fun onMentionTagError(v: View)
    fun onMentionAllError(v: View)
    fun onSendMessageClicked()
    fun showStickerPopup(show: Boolean)
    // Click events
    fun onComposeViewCameraClicked(v: View)
    fun onComposeViewImageClicked(v: View)
    fun onComposeViewVideoClicked(v: View)
    fun onComposeViewToggleClicked(v: View)
    fun onComposeViewRecordClicked(v: View)
    fun onComposeViewFileClicked()
    fun onComposeViewStickerClicked()
    fun onComposeViewMoreClicked()
    // Callbacks
    fun onComposeViewTextChanged(message: String)
    fun onStickerMessageSend(path: String)
    fun onAudioMessageSend(path: String)
    fun onComposeViewMentionClicked()
    fun onComposeViewFormClicked()
    fun onComposeViewTaskClicked()
    fun onComposeViewCardClicked()
    fun onComposeViewCommendationClicked()
    fun onComposeViewSendRecognitionClicked()
}
