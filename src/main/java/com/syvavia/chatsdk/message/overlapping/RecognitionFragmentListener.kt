package com.syvavia.chatsdk.message.overlapping

import com.rallenor.recognition.ui.compose.callback.IRecognitionListener
import com.rallenor.recognition.ui.home.view.RecognitionHomeDialogFragment

/**
 * When the recognition dialog has sent a recognition, posts it in this chat as a recognition
 * message and closes the dialog.
 */
internal class RecognitionFragmentListener(
    private val dialog: RecognitionHomeDialogFragment,
    private val activity: MainChatRoomActivity
) : IRecognitionListener {
    override fun onRecognitionSent(recognitionId: String) {
        activity.composeBarFragment.sendRecognition(recognitionId)
        dialog.dismissAllowingStateLoss()
    }
}
