/*
 * Builds the long-press popup menus for chat messages that carry an image and possibly a caption,
 * with one sealed subtype for messages the user sent and one for messages received. Each method
 * starts an EasyPopup.Builder keyed by the message id and anchored on the view, appends menu items
 * in a fixed order, sets a theme and hands the builder back, so the caller decides when to show
 * it. Save items download the medium-size image through AmityFileManager, and copy items put the
 * caption on the clipboard. Sender menus first check whether the message is synced and otherwise
 * fall back to a reduced menu built around delete.
 */
package com.syvavia.chatsdk.message.adapter.viewholder.imagecaption

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast
import co.elvivik.publicchat.uikit.presentation.common.dialog.EasyPopup
import co.elvivik.publicchat.uikit.presentation.common.dialog.EasyPopupMenuItem
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.daimajia.swipe.SwipeLayout
import com.syvavia.chatsdk.message.adapter.SenderMessageMenuPopup
import com.syvavia.chatsdk.message.adapter.viewholder.file.AmityFileManager
import com.syvavia.eko.R

/**
 * Both subtypes keep the context, message and anchor view passed at construction, and their menu
 * methods read those fields rather than taking them as arguments, so one instance serves one
 * message bubble.
 */
sealed class ImageCaptionMenuPopupType {
    /**
     * Sender variant; only its menus include a delete item, and implementing
     * SenderMessageMenuPopup is what obliges it to provide failedMenu.
     */
    class ImageCaptionSender(private val context: Context, private val item: AmityMessage, private val view: View)
        : ImageCaptionMenuPopupType(), SenderMessageMenuPopup {
        /**
         * Menu for a sent image without caption text: when the message state is SYNCED it offers
         * reply, delete, save, forward and share with the reaction-capable theme; for any other
         * state the whole menu is replaced by failedMenu, so an unsynced message can only be
         * deleted.
         */
        fun defaultMenu(replyCallback: (AmityMessage, SwipeLayout?) -> Unit,
                        deleteCallback: (String) -> Unit): EasyPopup.Builder {
            return if (AmityMessage.State.SYNCED == item.state) {
                EasyPopup.builder(context, item.messageId, view)
                        .addMenu(EasyPopupMenuItem.ReplyMenuItem({ replyCallback(item, null) }))
                        .addMenu(EasyPopupMenuItem.DeleteMenuItem(deleteCallback))
                        .addMenu(EasyPopupMenuItem.SaveMenuItem({
                            // The cast sits inside the click lambda, so a message whose data is
                            // not IMAGE still builds a menu but throws ClassCastException only
                            // when Save is tapped.
                            val image: AmityImage? = (item.data as AmityMessage.Data.IMAGE).image
                            // When the image is null the save action does nothing and shows no
                            // feedback.
                            image?.run {
                                // The medium rendition is what gets saved, and the file name is
                                // taken from the image itself rather than derived from the URL.
                                val imageUrl = image.getUrl(AmityImage.Size.MEDIUM)
                                val file = image.fileName
                                val amityFileManager = AmityFileManager.Builder()
                                amityFileManager.saveFile(view, context, imageUrl, file)
                            }
                        }))
                        .addMenu(EasyPopupMenuItem.ForwardMenuItem({}))
                        .addMenu(EasyPopupMenuItem.ShareMenuItem({}))
                        .theme(EasyPopup.Theme.MenuIconAndReaction(item))
            } else {
                // Uses the constructor fields as arguments, so the override below builds its menu
                // from the same message and view.
                failedMenu(context, item, view, deleteCallback)
            }
        }

        /**
         * Broadcast variant of the plain image menu: no reply or delete and no sync-state check,
         * so it looks the same whatever state the message is in.
         */
        fun broadcastMenu(): EasyPopup.Builder {
            return EasyPopup.builder(context, item.messageId, view)
                    .addMenu(EasyPopupMenuItem.SaveMenuItem({
                        val image: AmityImage? = (item.data as AmityMessage.Data.IMAGE).image
                        image?.run {
                            val imageUrl = image.getUrl(AmityImage.Size.MEDIUM)
                            val file = image.fileName
                            val amityFileManager = AmityFileManager.Builder()
                            amityFileManager.saveFile(view, context, imageUrl, file)
                        }
                    }))
                    .addMenu(EasyPopupMenuItem.ForwardMenuItem({}))
                    .addMenu(EasyPopupMenuItem.ShareMenuItem({}))
                    .theme(EasyPopup.Theme.MenuIconAndReaction(item))
        }

        /**
         * Menu for a sent image with a caption: compared with defaultMenu it adds copy, listen and
         * translate but drops save, and it likewise switches to failedCaptionMenu when the message
         * is not SYNCED.
         */
        fun captionMenu(replyCallback: (AmityMessage, SwipeLayout?) -> Unit,
                        deleteCallback: (String) -> Unit): EasyPopup.Builder {
            return if (AmityMessage.State.SYNCED == item.state) {
                EasyPopup.builder(context, item.messageId, view)
                        .addMenu(EasyPopupMenuItem.ReplyMenuItem({ replyCallback(item, null) }))
                        .addMenu(EasyPopupMenuItem.CopyMenuItem({
                            // The confirmation toast is raised before the clipboard write runs, so
                            // it appears first regardless of what the following lines do.
                            Toast.makeText(context, R.string.chatkit_toast_text_copied_to_clipboard,
                                    Toast.LENGTH_SHORT).show()
                            val caption = (item.data as AmityMessage.Data.IMAGE).caption
                            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            // The clip is plain text labelled "text"; only the caption goes to the
                            // clipboard, never the image.
                            val clip = ClipData.newPlainText("text", caption)
                            clipboard.setPrimaryClip(clip)
                        }))
                        .addMenu(EasyPopupMenuItem.DeleteMenuItem(deleteCallback))
                        .addMenu(EasyPopupMenuItem.ForwardMenuItem({}))
                        .addMenu(EasyPopupMenuItem.ListenMenuItem({}))
                        .addMenu(EasyPopupMenuItem.TranslateMenuItem({}))
                        .addMenu(EasyPopupMenuItem.ShareMenuItem({}))
                        .theme(EasyPopup.Theme.MenuIconAndReaction(item))
            } else {
                // The caption fallback keeps copy, listen and translate, unlike the plain
                // fallback, which keeps delete alone.
                failedCaptionMenu(context, item, view, deleteCallback)
            }
        }

        /**
         * Broadcast caption menu: copy, forward, listen, translate and share, with no reply,
         * delete or state check.
         */
        fun broadcastCaptionMenu(): EasyPopup.Builder {
            return EasyPopup.builder(context, item.messageId, view)
                    .addMenu(EasyPopupMenuItem.CopyMenuItem({
                        Toast.makeText(context, R.string.chatkit_toast_text_copied_to_clipboard,
                                Toast.LENGTH_SHORT).show()
                        val caption = (item.data as AmityMessage.Data.IMAGE).caption
                        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        val clip = ClipData.newPlainText("text", caption)
                        clipboard.setPrimaryClip(clip)
                    }))
                    .addMenu(EasyPopupMenuItem.ForwardMenuItem({}))
                    .addMenu(EasyPopupMenuItem.ListenMenuItem({}))
                    .addMenu(EasyPopupMenuItem.TranslateMenuItem({}))
                    .addMenu(EasyPopupMenuItem.ShareMenuItem({}))
                    .theme(EasyPopup.Theme.MenuIconAndReaction(item))
        }

        /**
         * Reads its arguments rather than the fields, as SenderMessageMenuPopup requires, and uses
         * the icon-only MenuIcon theme, so no reaction row appears for a message that has not
         * synced.
         */
        override fun failedMenu(context: Context, item: AmityMessage, view: View,
                                deleteCallback: (String) -> Unit): EasyPopup.Builder {
            return EasyPopup.builder(context, item.messageId, view)
                    .addMenu(EasyPopupMenuItem.DeleteMenuItem(deleteCallback))
                    .theme(EasyPopup.Theme.MenuIcon)
        }

        /**
         * Private caption counterpart of failedMenu, reached only from captionMenu; it keeps the
         * copy action, so the caption text can still be copied from an unsynced message.
         */
        private fun failedCaptionMenu(context: Context, item: AmityMessage, view: View,
                                      deleteCallback: (String) -> Unit): EasyPopup.Builder {
            return EasyPopup.builder(context, item.messageId, view)
                    .addMenu(EasyPopupMenuItem.CopyMenuItem({
                        Toast.makeText(context, R.string.chatkit_toast_text_copied_to_clipboard,
                                Toast.LENGTH_SHORT).show()
                        val caption = (item.data as AmityMessage.Data.IMAGE).caption
                        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        val clip = ClipData.newPlainText("text", caption)
                        clipboard.setPrimaryClip(clip)
                    }))
                    .addMenu(EasyPopupMenuItem.DeleteMenuItem(deleteCallback))
                    .addMenu(EasyPopupMenuItem.ListenMenuItem({}))
                    .addMenu(EasyPopupMenuItem.TranslateMenuItem({}))
                    .theme(EasyPopup.Theme.MenuIcon)
        }
    }

    /**
     * Receiver variant: no menu here offers delete and none checks the message state, so every
     * menu is built the same way whether or not the message has synced.
     */
    class ImageCaptionReceiver(private val context: Context, private val item: AmityMessage, private val view: View)
        : ImageCaptionMenuPopupType() {
        /**
         * Reply, save, forward and share for a received image without caption; reply passes the
         * message and a null SwipeLayout to the callback.
         */
        fun defaultMenu(replyCallback: (AmityMessage, SwipeLayout?) -> Unit): EasyPopup.Builder {
            return EasyPopup.builder(context, item.messageId, view)
                    .addMenu(EasyPopupMenuItem.ReplyMenuItem({ replyCallback(item, null) }))
                    .addMenu(EasyPopupMenuItem.SaveMenuItem({
                        val image: AmityImage? = (item.data as AmityMessage.Data.IMAGE).image
                        image?.run {
                            val imageUrl = image.getUrl(AmityImage.Size.MEDIUM)
                            val file = image.fileName
                            val amityFileManager = AmityFileManager.Builder()
                            amityFileManager.saveFile(view, context, imageUrl, file)
                        }
                    }))
                    .addMenu(EasyPopupMenuItem.ForwardMenuItem({}))
                    .addMenu(EasyPopupMenuItem.ShareMenuItem({}))
                    .theme(EasyPopup.Theme.MenuIconAndReaction(item))
        }

        /**
         * Same as defaultMenu minus the reply item, for broadcast messages.
         */
        fun broadcastMenu(): EasyPopup.Builder {
            return EasyPopup.builder(context, item.messageId, view)
                    .addMenu(EasyPopupMenuItem.SaveMenuItem({
                        val image: AmityImage? = (item.data as AmityMessage.Data.IMAGE).image
                        image?.run {
                            val imageUrl = image.getUrl(AmityImage.Size.MEDIUM)
                            val file = image.fileName
                            val amityFileManager = AmityFileManager.Builder()
                            amityFileManager.saveFile(view, context, imageUrl, file)
                        }
                    }))
                    .addMenu(EasyPopupMenuItem.ForwardMenuItem({}))
                    .addMenu(EasyPopupMenuItem.ShareMenuItem({}))
                    .theme(EasyPopup.Theme.MenuIconAndReaction(item))
        }

        /**
         * Reply, copy, forward, listen, translate and share for a received image with caption;
         * unlike the sender version it has no save item and no failure fallback.
         */
        fun captionMenu(replyCallback: (AmityMessage, SwipeLayout?) -> Unit): EasyPopup.Builder {
            return EasyPopup.builder(context, item.messageId, view)
                    .addMenu(EasyPopupMenuItem.ReplyMenuItem({ replyCallback(item, null) }))
                    .addMenu(EasyPopupMenuItem.CopyMenuItem({
                        Toast.makeText(context, R.string.chatkit_toast_text_copied_to_clipboard,
                                Toast.LENGTH_SHORT).show()
                        val caption = (item.data as AmityMessage.Data.IMAGE).caption
                        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        val clip = ClipData.newPlainText("text", caption)
                        clipboard.setPrimaryClip(clip)
                    }))
                    .addMenu(EasyPopupMenuItem.ForwardMenuItem({}))
                    .addMenu(EasyPopupMenuItem.ListenMenuItem({}))
                    .addMenu(EasyPopupMenuItem.TranslateMenuItem({}))
                    .addMenu(EasyPopupMenuItem.ShareMenuItem({}))
                    .theme(EasyPopup.Theme.MenuIconAndReaction(item))
        }

        /**
         * Same as captionMenu minus the reply item, for broadcast messages; the copy action again
         * shows the toast before writing the caption to the clipboard.
         */
        fun broadcastCaptionMenu(): EasyPopup.Builder {
            return EasyPopup.builder(context, item.messageId, view)
                    .addMenu(EasyPopupMenuItem.CopyMenuItem({
                        Toast.makeText(context, R.string.chatkit_toast_text_copied_to_clipboard,
                                Toast.LENGTH_SHORT).show()
                        val caption = (item.data as AmityMessage.Data.IMAGE).caption
                        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        val clip = ClipData.newPlainText("text", caption)
                        clipboard.setPrimaryClip(clip)
                    }))
                    .addMenu(EasyPopupMenuItem.ForwardMenuItem({}))
                    .addMenu(EasyPopupMenuItem.ListenMenuItem({}))
                    .addMenu(EasyPopupMenuItem.TranslateMenuItem({}))
                    .addMenu(EasyPopupMenuItem.ShareMenuItem({}))
                    .theme(EasyPopup.Theme.MenuIconAndReaction(item))
        }
    }
}
