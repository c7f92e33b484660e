/*
 * Builds long-press popup menus for audio chat messages and returns an EasyPopup.Builder for the
 * caller to finish and show. A sender's message gets the full menu only once it is synced;
 * otherwise only delete is offered. The broadcast and receiver menus offer save, forward and share
 * but no delete. Each delete action stops the shared AudioPlayer before passing the message id to
 * the caller's callback.
 */
package com.syvavia.chatsdk.message.adapter.viewholder.audio

import android.content.Context
import android.view.View

import co.elvivik.publicchat.uikit.presentation.common.dialog.EasyPopup
import co.elvivik.publicchat.uikit.presentation.common.dialog.EasyPopup.Theme
import co.elvivik.publicchat.uikit.presentation.common.dialog.EasyPopupMenuItem.DeleteMenuItem
import co.elvivik.publicchat.uikit.presentation.common.dialog.EasyPopupMenuItem.ForwardMenuItem
import co.elvivik.publicchat.uikit.presentation.common.dialog.EasyPopupMenuItem.SaveMenuItem
import co.elvivik.publicchat.uikit.presentation.common.dialog.EasyPopupMenuItem.ShareMenuItem

import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.syvavia.chatsdk.message.adapter.SenderMessageMenuPopup
import com.syvavia.chatsdk.message.adapter.viewholder.file.AmityFileManager
import com.syvavia.thread_.AudioPlayer

/**
 * Each subclass keeps the context, the message and the anchor view that its menus are built from.
 */
sealed class AudioMenuPopupType {

    class AudioSender(private val context: Context, private val item: AmityMessage, private val view: View) : AudioMenuPopupType(), SenderMessageMenuPopup {
        fun defaultMenu(deleteCallback: (messageId: String) -> Unit): EasyPopup.Builder {
            // Any state other than SYNCED, such as a message still sending or one that failed,
            // falls through to failedMenu, so the user can only delete it.
            return if (item.getState() == AmityMessage.State.SYNCED) {
                EasyPopup.builder(context, item.getMessageId(), view)
                        .addMenu(DeleteMenuItem { messageId: String ->
                            AudioPlayer.getInstance(context).let {
                                // Playback stops whenever activeMid is non-null, even when it
                                // refers to a different message than the one being deleted.
                                if (it.activeMid != null) it.stop()
                            }
                            deleteCallback(messageId)
                        })
                        .addMenu(SaveMenuItem{
                            (item.getData() as AmityMessage.Data.AUDIO).getAudio()?.let {
                                AmityFileManager.Builder().saveFile(view, context, it.getUrl() ?: "", it.getFileName())
                            }
                        })
                        .addMenu(ForwardMenuItem{})
                        .addMenu(ShareMenuItem{})
                        .theme(Theme.MenuIconAndReaction(item))
            } else {
                failedMenu(context, item, view, deleteCallback)
            }
        }

        /**
         * Matches the synced sender menu without the delete entry, and it is built without
         * checking the message state.
         */
        fun broadcastMenu(): EasyPopup.Builder {
            return EasyPopup.builder(context, item.getMessageId(), view)
                    .addMenu(SaveMenuItem{
                        (item.getData() as AmityMessage.Data.AUDIO).getAudio()?.let {
                            AmityFileManager.Builder().saveFile(view, context, it.getUrl() ?: "", it.getFileName())
                        }
                    })
                    .addMenu(ForwardMenuItem{})
                    .addMenu(ShareMenuItem{})
                    .theme(Theme.MenuIconAndReaction(item))
        }

        /**
         * Implements SenderMessageMenuPopup, so it uses the passed arguments rather than the class
         * fields and uses the plain MenuIcon theme with no reactions.
         */
        override fun failedMenu(context: Context, item: AmityMessage, view: View, deleteCallback: (messageId: String) -> Unit): EasyPopup.Builder {
            return EasyPopup.builder(context, item.getMessageId(), view)
                    .addMenu(DeleteMenuItem { messageId: String ->
                        AudioPlayer.getInstance(context).let {
                            if (it.activeMid != null) it.stop()
                        }
                        deleteCallback(messageId)
                    })
                    .theme(Theme.MenuIcon)
        }
    }


    class AudioReceiver(
        private val context: Context,
        private val item: AmityMessage,
        private val view: View) : AudioMenuPopupType() {
        /**
         * The menu is always the same whatever the message state, because a receiver never gets a
         * delete option.
         */
        fun defaultMenu(): EasyPopup.Builder {
            return EasyPopup.builder(context, item.getMessageId(), view)
                    .addMenu(SaveMenuItem{
                        (item.getData() as AmityMessage.Data.AUDIO).getAudio()?.let {
                            AmityFileManager.Builder().saveFile(view, context, it.getUrl() ?: "", it.getFileName())
                        }
                    })
                    .addMenu(ForwardMenuItem{})
                    .addMenu(ShareMenuItem{})
                    .theme(Theme.MenuIconAndReaction(item))
        }
    }
}
