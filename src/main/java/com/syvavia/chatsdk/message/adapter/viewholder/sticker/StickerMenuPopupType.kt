/*
 * Builds long-press popup menus for sticker messages, with one sealed subtype for stickers the
 * user sent and one for stickers received. Each method returns an EasyPopup.Builder tied to the
 * message id and anchor view, with menu items added in order and a theme set; the caller shows it.
 * The sender's default menu depends on message state and falls back to the delete-only failure
 * menu.
 */
package com.syvavia.chatsdk.message.adapter.viewholder.sticker

import android.content.Context
import android.view.View

import co.elvivik.publicchat.uikit.presentation.common.dialog.EasyPopup
import co.elvivik.publicchat.uikit.presentation.common.dialog.EasyPopupMenuItem

import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.daimajia.swipe.SwipeLayout
import com.syvavia.chatsdk.message.adapter.SenderMessageMenuPopup

sealed class StickerMenuPopupType {
  class StickerSender(private val context: Context, private val item: AmityMessage, private val view: View) : StickerMenuPopupType(), SenderMessageMenuPopup {
    /**
     * Only a SYNCED message gets reply, delete, share and the reaction theme. Any other state gets
     * the delete-only menu from failedMenu. Reply passes null as the SwipeLayout argument.
     */
    fun defaultMenu(replyCallback: (AmityMessage, item: SwipeLayout?) -> Unit, deleteCallback: (String) -> Unit) =
        if (item.state == AmityMessage.State.SYNCED) {
          EasyPopup.builder(context, item.messageId, view)
              .addMenu(EasyPopupMenuItem.ReplyMenuItem { replyCallback(item, null) })
              .addMenu(EasyPopupMenuItem.DeleteMenuItem(deleteCallback))
              .addMenu(EasyPopupMenuItem.ShareMenuItem { })
              .theme(EasyPopup.Theme.MenuIconAndReaction(item))
        } else {
          failedMenu(context, item, view, deleteCallback)
        }

    /**
     * Used for broadcast messages: share only with reactions, and no reply or delete, whatever the
     * message state.
     */
    fun broadcastMenu(): EasyPopup.Builder {
      return EasyPopup.builder(context, item.messageId, view)
          .addMenu(EasyPopupMenuItem.ShareMenuItem { })
          .theme(EasyPopup.Theme.MenuIconAndReaction(item))
    }

    /**
     * Builds from its parameters rather than the class properties, and uses the MenuIcon theme
     * instead of MenuIconAndReaction.
     */
    override fun failedMenu(context: Context, item: AmityMessage, view: View,
                   deleteCallback: (String) -> Unit): EasyPopup.Builder {
      return EasyPopup.builder(context, item.messageId, view)
          .addMenu(EasyPopupMenuItem.DeleteMenuItem(deleteCallback))
          .theme(EasyPopup.Theme.MenuIcon)
    }
  }

  class StickerReceiver(private val context: Context, private val item: AmityMessage, private val view: View) : StickerMenuPopupType() {
    /**
     * Unlike the sender menu there is no delete item and no state check, so every received sticker
     * gets reply and share.
     */
    fun defaultMenu(replyCallback: (AmityMessage, item: SwipeLayout?) -> Unit) =
        EasyPopup.builder(context, item.messageId, view)
            .addMenu(EasyPopupMenuItem.ReplyMenuItem { replyCallback(item, null) })
            .addMenu(EasyPopupMenuItem.ShareMenuItem { })
            .theme(EasyPopup.Theme.MenuIconAndReaction(item))

    fun broadcastMenu(): EasyPopup.Builder {
      return EasyPopup.builder(context, item.messageId, view)
          .addMenu(EasyPopupMenuItem.ShareMenuItem { })
          .theme(EasyPopup.Theme.MenuIconAndReaction(item))
    }
  }
}
