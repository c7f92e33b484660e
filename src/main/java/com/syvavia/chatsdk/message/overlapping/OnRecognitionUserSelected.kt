/*
 * Callback for a picked user: opens the recognition dialog with that user as receiver, passing
 * their id, full name and avatar. It then attaches a listener tied to both the dialog and the
 * activity.
 */
package com.syvavia.chatsdk.message.overlapping

import com.rallenor.recognition.ui.home.view.RecognitionHomeDialogFragment
import com.syvavia.Models.UserDB

internal class OnRecognitionUserSelected(private val activity: MainChatRoomActivity) :
    (@JvmSuppressWildcards UserDB) -> Unit {
    override fun invoke(user: UserDB) {
        val receiverId = user._id
        val receiverName = user.fullName
        val receiverAvatar = user.avatar

        RecognitionHomeDialogFragment.newInstance(receiverId, receiverName, receiverAvatar).apply {
            show(
                this@OnRecognitionUserSelected.activity.supportFragmentManager, RecognitionHomeDialogFragment.TAG
            )
            // Set after show(); DialogFragment.show only commits a transaction, so the listener is
            // in place before the dialog's view is created.
            this.setRecognitionListener(RecognitionFragmentListener(this, this@OnRecognitionUserSelected.activity))
        }
    }
}
