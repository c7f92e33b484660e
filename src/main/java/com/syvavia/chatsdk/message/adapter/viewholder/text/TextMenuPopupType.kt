/*
 * Builds the long-press popup menus for text chat messages and returns each as an
 * EasyPopup.Builder holding its menu items and a theme, without showing it. The sealed type has
 * two variants: TextSender adds Edit and Delete and checks the message state, and TextReceiver
 * does neither. Every Copy action shows a toast, reads the message's TEXT data and puts its text
 * on the system clipboard. Forward, Listen, Translate and Share items get empty actions in every
 * menu built here.
 */
package com.syvavia.chatsdk.message.adapter.viewholder.text

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast
import co.elvivik.publicchat.uikit.presentation.common.dialog.EasyPopup
import co.elvivik.publicchat.uikit.presentation.common.dialog.EasyPopupMenuItem
import co.elvivik.publicchat.uikit.presentation.common.dialog.EasyPopupMenuItem.CopyMenuItem
import co.elvivik.publicchat.uikit.presentation.common.dialog.EasyPopupMenuItem.DeleteMenuItem
import co.elvivik.publicchat.uikit.presentation.common.dialog.EasyPopupMenuItem.EditMenuItem
import co.elvivik.publicchat.uikit.presentation.common.dialog.EasyPopupMenuItem.ForwardMenuItem
import co.elvivik.publicchat.uikit.presentation.common.dialog.EasyPopupMenuItem.ReplyMenuItem
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.daimajia.swipe.SwipeLayout
import com.syvavia.chatsdk.message.adapter.SenderMessageMenuPopup
import com.syvavia.chatsdk.message.intent.EditMessageIntent
import com.syvavia.eko.R

/**
 * Both subclasses keep the context, the message and the anchor view from construction, so each
 * menu method needs only its callbacks.
 */
sealed class TextMenuPopupType {


    /**
     * Implementing SenderMessageMenuPopup is what requires the failedMenu override below.
     */
    class TextSender(
        private val context: Context,
        internal val item: AmityMessage,
        private val view: View
    ) : TextMenuPopupType(), SenderMessageMenuPopup {

        /**
         * A SYNCED message gets the full menu with the reaction theme. Any other state falls
         * through to failedMenu, which receives this instance's own context, message and view. The
         * reply action always passes null for the SwipeLayout argument.
         */
        fun defaultMenu(replyCallback: (AmityMessage, SwipeLayout?) -> Unit, deleteCallback: (String) -> Unit): EasyPopup.Builder {
            return if (item.state == AmityMessage.State.SYNCED) {
                EasyPopup.builder(context, item.messageId, view)
                    .addMenu(ReplyMenuItem { replyCallback.invoke(item,null) })
                    .apply {
                        if (item.state == AmityMessage.State.SYNCED)
                            // Edit opens a separate screen built from the message id and channel
                            // id rather than editing in place.
                            addMenu(EditMenuItem { context.startActivity(EditMessageIntent.builder(context, item.messageId, item.channelId).build()) })
                    }
                    .addMenu(CopyMenuItem { Toast.makeText(context, R.string.chatkit_toast_text_copied_to_clipboard, Toast.LENGTH_SHORT).show()
                        // The cast throws ClassCastException if the message data is not TEXT, so
                        // these menus must only be built for text messages.
                        val message = item.data as AmityMessage.Data.TEXT
                        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        // The string "text" is only the clip's label. The message body is the
                        // copied content.
                        val clip = ClipData.newPlainText("text", message.text)
                        clipboard.setPrimaryClip(clip) })
                .addMenu(DeleteMenuItem(deleteCallback))
                .addMenu(ForwardMenuItem{})
                .addMenu(EasyPopupMenuItem.ListenMenuItem{})
                .addMenu(EasyPopupMenuItem.TranslateMenuItem{})
                .addMenu(EasyPopupMenuItem.ShareMenuItem{})
                    .theme(EasyPopup.Theme.MenuIconAndReaction(item))
            } else failedMenu(context, item, view, deleteCallback)
        }

        /**
         * This variant has no Reply, Edit or Delete and does not check the message state, so a
         * broadcast message gets the same menu whether or not it is synced.
         */
        fun broadcastMenu(): EasyPopup.Builder {
            return EasyPopup.builder(context, item.messageId, view)
                .addMenu(CopyMenuItem { Toast.makeText(context, R.string.chatkit_toast_text_copied_to_clipboard, Toast.LENGTH_SHORT).show()
                    val message = item.data as AmityMessage.Data.TEXT
                    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText("text", message.text)
                    clipboard.setPrimaryClip(clip) })
                .addMenu(ForwardMenuItem{})
                .addMenu(EasyPopupMenuItem.ListenMenuItem{})
                .addMenu(EasyPopupMenuItem.TranslateMenuItem{})
                .addMenu(EasyPopupMenuItem.ShareMenuItem{})
                .theme(EasyPopup.Theme.MenuIconAndReaction(item))
        }

        /**
         * This method uses its parameters rather than the class's fields. It keeps Copy, Delete,
         * Listen and Translate but drops Reply, Edit, Forward and Share. The MenuIcon theme takes
         * no message, so no reaction row is offered for an unsynced message.
         */
        override fun failedMenu(context: Context, item: AmityMessage, view: View, deleteCallback: (String) -> Unit): EasyPopup.Builder {
            return EasyPopup.builder(context, item.messageId, view)
                .addMenu(CopyMenuItem { Toast.makeText(context, R.string.chatkit_toast_text_copied_to_clipboard, Toast.LENGTH_SHORT).show()
                    val message = item.data as AmityMessage.Data.TEXT
                    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText("text", message.text)
                    clipboard.setPrimaryClip(clip) })
                .addMenu(DeleteMenuItem(deleteCallback))
                .addMenu(EasyPopupMenuItem.ListenMenuItem{})
                .addMenu(EasyPopupMenuItem.TranslateMenuItem{})
                .theme(EasyPopup.Theme.MenuIcon)
        }

    }

    /**
     * Unlike TextSender, this variant never looks at the message state and offers no Edit or
     * Delete items.
     */
    class TextReceiver(private val context: Context, internal val item: AmityMessage, private val view: View) : TextMenuPopupType() {

        /**
         * The menu has the same order as the synced sender menu minus Edit and Delete, so it needs
         * no delete callback.
         */
        fun defaultMenu(replyCallback: (AmityMessage, SwipeLayout?) -> Unit): EasyPopup.Builder {
            return EasyPopup.builder(context, item.messageId, view)
                .addMenu(ReplyMenuItem { replyCallback.invoke(item,null)})
                .addMenu(CopyMenuItem { Toast.makeText(context, R.string.chatkit_toast_text_copied_to_clipboard, Toast.LENGTH_SHORT).show()
                    val message = item.data as AmityMessage.Data.TEXT
                    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText("text", message.text)
                    clipboard.setPrimaryClip(clip) })
                .addMenu(ForwardMenuItem{})
                .addMenu(EasyPopupMenuItem.ListenMenuItem{})
                .addMenu(EasyPopupMenuItem.TranslateMenuItem{})
                .addMenu(EasyPopupMenuItem.ShareMenuItem{})
                .theme(EasyPopup.Theme.MenuIconAndReaction(item))
        }

        /**
         * This builds the same item list and theme as TextSender.broadcastMenu, so a broadcast
         * text message shows one menu for both variants.
         */
        fun broadcastMenu(): EasyPopup.Builder {
            return EasyPopup.builder(context, item.messageId, view)
                .addMenu(CopyMenuItem { Toast.makeText(context, R.string.chatkit_toast_text_copied_to_clipboard, Toast.LENGTH_SHORT).show()
                    val message = item.data as AmityMessage.Data.TEXT
                    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText("text", message.text)
                    clipboard.setPrimaryClip(clip) })
                .addMenu(ForwardMenuItem{})
                .addMenu(EasyPopupMenuItem.ListenMenuItem{})
                .addMenu(EasyPopupMenuItem.TranslateMenuItem{})
                .addMenu(EasyPopupMenuItem.ShareMenuItem{})
                .theme(EasyPopup.Theme.MenuIconAndReaction(item))
        }
    }
}
