/*
 * Builds the long-press popup menus for image messages in a chat list, with one variant for the
 * sender's own messages and one for received messages. Each method returns an EasyPopup.Builder
 * already populated with menu items and a theme, capturing the constructor's context, message and
 * anchor view inside the item callbacks. The sender's default menu checks the message state: only
 * a SYNCED message gets reply, delete, save, forward and share with the reaction theme, while any
 * other state falls back to a delete-only menu. The broadcast menus leave out reply and delete.
 */
package com.syvavia.chatsdk.message.adapter.viewholder.image

import android.content.Context
import android.view.View
import co.elvivik.publicchat.uikit.presentation.common.dialog.EasyPopup
import co.elvivik.publicchat.uikit.presentation.common.dialog.EasyPopupMenuItem
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.daimajia.swipe.SwipeLayout
import com.syvavia.chatsdk.message.adapter.SenderMessageMenuPopup
import com.syvavia.chatsdk.message.adapter.viewholder.file.AmityFileManager

/**
 * Sealed, so a when over ImageSender and ImageReceiver needs no else branch.
 */
internal sealed class ImageMenuPopupType {
    /**
     * Implementing SenderMessageMenuPopup is what requires the failedMenu override below.
     */
    class ImageSender(
        private val context: Context,
        val item: AmityMessage,
        private val view: View
    ) : ImageMenuPopupType(), SenderMessageMenuPopup {
        /**
         * The SYNCED check guards the full menu; every other state is routed to failedMenu, so an
         * unsynced message can be deleted but not replied to or saved.
         */
        fun defaultMenu(
            replyCallback: (
                message: AmityMessage,
                closeView: SwipeLayout?
            ) -> Unit, deleteCallback: (messageId: String) -> Unit
        ): EasyPopup.Builder =
                if (AmityMessage.State.SYNCED == item.state) EasyPopup.builder(
                    context,
                    item.messageId,
                    view
                )
                        .addMenu(EasyPopupMenuItem.ReplyMenuItem {
                            // The reply callback always gets null for closeView, so there is no
                            // SwipeLayout for it to close.
                            replyCallback(item, null)
                        })
                        .addMenu(EasyPopupMenuItem.DeleteMenuItem(deleteCallback))
                        .addMenu(EasyPopupMenuItem.SaveMenuItem {
                            // Assumes the message data is IMAGE; any other data type makes this
                            // cast throw ClassCastException when Save is tapped.
                            val image =
                                    (item.data as AmityMessage.Data.IMAGE).image
                            // A null image makes Save a silent no-op.
                            image?.let {
                                // Saves the MEDIUM-size URL under the image's own file name, using
                                // the anchor view and context captured by the constructor.
                                AmityFileManager.Builder()
                                        .saveFile(
                                            view, context, it.getUrl(AmityImage.Size.MEDIUM),
                                            it.fileName
                                        )
                            }
                        })
                        .addMenu(EasyPopupMenuItem.ForwardMenuItem {
                        })
                        .addMenu(EasyPopupMenuItem.ShareMenuItem {
                        })
                        .theme(EasyPopup.Theme.MenuIconAndReaction(item))
                else failedMenu(context, item, view, deleteCallback)

        /**
         * Unlike defaultMenu, this skips the state check and offers neither reply nor delete, so
         * Save is shown even for a message that is not SYNCED.
         */
        fun broadcastMenu(
        ): EasyPopup.Builder =
                EasyPopup.builder(
                    context,
                    item.messageId,
                    view
                )
                        .addMenu(EasyPopupMenuItem.SaveMenuItem {
                            val image =
                                    (item.data as AmityMessage.Data.IMAGE).image
                            image?.let {
                                AmityFileManager.Builder()
                                        .saveFile(
                                            view, context, it.getUrl(AmityImage.Size.MEDIUM),
                                            it.fileName
                                        )
                            }
                        })
                        .addMenu(EasyPopupMenuItem.ForwardMenuItem {
                        })
                        .addMenu(EasyPopupMenuItem.ShareMenuItem {
                        })
                        .theme(EasyPopup.Theme.MenuIconAndReaction(item))

        /**
         * Uses its parameters rather than the class fields, though defaultMenu passes the fields
         * straight through. The plain MenuIcon theme takes no message, so this menu shows no
         * reactions.
         */
        override fun failedMenu(
            context: Context,
            item: AmityMessage,
            view: View,
            deleteCallback: (messageId: String) -> Unit
        ): EasyPopup.Builder =
                EasyPopup.builder(
                    context,
                    item.messageId,
                    view
                )
                        .addMenu(EasyPopupMenuItem.DeleteMenuItem(deleteCallback))
                        .theme(EasyPopup.Theme.MenuIcon)

    }

    /**
     * Does not implement SenderMessageMenuPopup, so a received image has no delete item and no
     * failed-state menu.
     */
    class ImageReceiver(
        private val context: Context,
        val item: AmityMessage,
        private val view: View
    ) : ImageMenuPopupType() {
        /**
         * With no state check and no delete item, every received image gets the same reply, save,
         * forward and share menu.
         */
        fun defaultMenu(
            replyCallback: (
                message: AmityMessage,
                closeView: SwipeLayout?
            ) -> Unit
        ): EasyPopup.Builder =
                EasyPopup.builder(
                    context,
                    item.messageId,
                    view
                )
                        .addMenu(EasyPopupMenuItem.ReplyMenuItem {
                            // As on the sender side, the reply callback gets null for closeView.
                            replyCallback(item, null)
                        })
                        .addMenu(EasyPopupMenuItem.SaveMenuItem {
                            // The same IMAGE precondition applies here; any other data type makes
                            // this cast throw ClassCastException.
                            val image =
                                    (item.data as AmityMessage.Data.IMAGE).image
                            image?.let {
                                AmityFileManager.Builder()
                                        .saveFile(
                                            view, context, it.getUrl(AmityImage.Size.MEDIUM),
                                            it.fileName
                                        )
                            }
                        })
                        .addMenu(EasyPopupMenuItem.ForwardMenuItem {
                        })
                        .addMenu(EasyPopupMenuItem.ShareMenuItem {
                        }).theme(EasyPopup.Theme.MenuIconAndReaction(item))

        /**
         * Builds the same items and theme as ImageSender.broadcastMenu, so changes to one usually
         * need to be mirrored in the other.
         */
        fun broadcastMenu(
        ): EasyPopup.Builder =
                EasyPopup.builder(
                    context,
                    item.messageId,
                    view
                )
                        .addMenu(EasyPopupMenuItem.SaveMenuItem {
                            val image =
                                    (item.data as AmityMessage.Data.IMAGE).image
                            image?.let {
                                AmityFileManager.Builder()
                                        .saveFile(
                                            view, context, it.getUrl(AmityImage.Size.MEDIUM),
                                            it.fileName
                                        )
                            }
                        })
                        .addMenu(EasyPopupMenuItem.ForwardMenuItem {
                        })
                        .addMenu(EasyPopupMenuItem.ShareMenuItem {
                        })
                        .theme(EasyPopup.Theme.MenuIconAndReaction(item))

    }
}
