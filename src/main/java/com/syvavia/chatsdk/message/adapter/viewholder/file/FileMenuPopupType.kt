/*
 * Builds the long-press popup menus for file messages in a chat, with one variant for the sender's
 * side and one for the receiver's. Each variant holds the message, context and anchor view it acts
 * on, and every method returns an EasyPopup.Builder that the caller must still show. The sender's
 * default menu first checks the message's sync state and offers a delete-only menu when it is not
 * synced. Save actions read the message's file data and pass its URL and name to AmityFileManager.
 */
package com.syvavia.chatsdk.message.adapter.viewholder.file

import android.content.Context
import android.view.View
import co.elvivik.publicchat.uikit.presentation.common.dialog.EasyPopup
import co.elvivik.publicchat.uikit.presentation.common.dialog.EasyPopupMenuItem
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.daimajia.swipe.SwipeLayout
import com.syvavia.chatsdk.message.adapter.SenderMessageMenuPopup

/**
 * The base declares no members, so callers must hold the concrete subclass to reach defaultMenu or
 * broadcastMenu.
 */
sealed class FileMenuPopupType {

    class FileSender(
            private val context: Context,
            private val item: AmityMessage,
            private val view: View
    ) : FileMenuPopupType(), SenderMessageMenuPopup {

        /**
         * Reply always passes this message and a null SwipeLayout to replyCallback; deleteCallback
         * goes to DeleteMenuItem unchanged, which decides what String it receives.
         */
        fun defaultMenu(replyCallback: (AmityMessage, SwipeLayout?) -> Unit, deleteCallback: (String) -> Unit): EasyPopup.Builder {

            // Only the SYNCED state gets the full menu with reactions; any other state goes to
            // failedMenu.
            return if (AmityMessage.State.SYNCED == item.getState()) {
                EasyPopup.builder(context, item.getMessageId(), view)
                        .addMenu(EasyPopupMenuItem.ReplyMenuItem {
                            replyCallback(item, null)
                        })
                        .addMenu(EasyPopupMenuItem.DeleteMenuItem(deleteCallback))
                        .addMenu(EasyPopupMenuItem.SaveMenuItem {
                            // The as-cast requires a file message; any other data type throws
                            // ClassCastException when Save is tapped, not when the menu is built.
                            val data = item.getData() as AmityMessage.Data.FILE
                            val file = data.getFile()
                            file?.let {
                                // A null file skips saving, and a null URL reaches saveFile as an
                                // empty string.
                                AmityFileManager.Builder().saveFile(view, context, file.getUrl() ?: "", file.getFileName())
                            }
                        })
                        .addMenu(EasyPopupMenuItem.ForwardMenuItem {

                        })
                        .addMenu(EasyPopupMenuItem.ShareMenuItem {

                        })
                        .theme(EasyPopup.Theme.MenuIconAndReaction(item))
            } else {
                failedMenu(context, item, view, deleteCallback)
            }
        }

        /**
         * Offers save, forward and share but no reply or delete, and does not check sync state.
         */
        fun broadcastMenu(): EasyPopup.Builder {
            return EasyPopup.builder(context, item.getMessageId(), view)
                    .addMenu(EasyPopupMenuItem.SaveMenuItem {
                        val data = item.getData() as AmityMessage.Data.FILE
                        val file = data.getFile()
                        file?.let {
                            AmityFileManager.Builder().saveFile(view, context, file.getUrl() ?: "", file.getFileName())
                        }
                    })
                    .addMenu(EasyPopupMenuItem.ForwardMenuItem {

                    })
                    .addMenu(EasyPopupMenuItem.ShareMenuItem {

                    })
                    .theme(EasyPopup.Theme.MenuIconAndReaction(item))
        }

        /**
         * Uses its parameters rather than the class fields, although defaultMenu passes those same
         * values; the MenuIcon theme leaves out reactions.
         */
        override fun failedMenu(context: Context, item: AmityMessage, view: View, deleteCallback: (String) -> Unit): EasyPopup.Builder {
            return EasyPopup.builder(context, item.getMessageId(), view)
                    .addMenu(EasyPopupMenuItem.DeleteMenuItem(deleteCallback))
                    .theme(EasyPopup.Theme.MenuIcon)
        }

    }

    /**
     * Unlike FileSender, this class does not implement SenderMessageMenuPopup and has no
     * failed-state menu.
     */
    class FileReceiver(
            private val context: Context,
            private val item: AmityMessage,
            private val view: View
    ) : FileMenuPopupType() {

        /**
         * Builds reply, save, forward and share with no delete entry and no sync-state check.
         */
        fun defaultMenu(replyCallback: (AmityMessage, SwipeLayout?) -> Unit): EasyPopup.Builder {
            return EasyPopup.builder(context, item.getMessageId(), view)
                    .addMenu(EasyPopupMenuItem.ReplyMenuItem {
                        replyCallback(item, null)
                    })
                    .addMenu(EasyPopupMenuItem.SaveMenuItem {
                        val data = item.getData() as AmityMessage.Data.FILE
                        val file = data.getFile()
                        file?.let {
                            // The same null handling as the sender's save applies: a missing file
                            // does nothing, and a missing URL becomes an empty string.
                            AmityFileManager.Builder().saveFile(view, context, file.getUrl() ?: "", file.getFileName())
                        }
                    })
                    .addMenu(EasyPopupMenuItem.ForwardMenuItem {

                    })
                    .addMenu(EasyPopupMenuItem.ShareMenuItem {

                    })
                    .theme(EasyPopup.Theme.MenuIconAndReaction(item))
        }

        /**
         * Builds the same items and theme as FileSender.broadcastMenu.
         */
        fun broadcastMenu(): EasyPopup.Builder {
            return EasyPopup.builder(context, item.getMessageId(), view)
                    .addMenu(EasyPopupMenuItem.SaveMenuItem {
                        val data = item.getData() as AmityMessage.Data.FILE
                        val file = data.getFile()
                        file?.let {
                            AmityFileManager.Builder().saveFile(view, context, file.getUrl() ?: "", file.getFileName())
                        }
                    })
                    .addMenu(EasyPopupMenuItem.ForwardMenuItem {

                    })
                    .addMenu(EasyPopupMenuItem.ShareMenuItem {

                    })
                    .theme(EasyPopup.Theme.MenuIconAndReaction(item))
        }
    }
}
