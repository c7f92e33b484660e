/*
 * Builds the long-press menu for unsupported messages the user sent. UnsupportedSender keeps the
 * context, message and anchor view. defaultMenu returns an EasyPopup builder keyed by the message
 * id, with a single delete item and the icon theme, and nothing appears until the caller calls
 * show() on it.
 */
package com.syvavia.chatsdk.message.adapter.viewholder.unsupported

import android.content.Context
import android.view.View

import co.elvivik.publicchat.uikit.presentation.common.dialog.EasyPopup
import co.elvivik.publicchat.uikit.presentation.common.dialog.EasyPopupMenuItem

import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage

sealed class UnsupportedMenuPopupType {

    class UnsupportedSender(
            private val context: Context,
            private val item: AmityMessage,
            private val view: View,
    ) : UnsupportedMenuPopupType() {

        fun defaultMenu(deleteCallback: (String) -> Unit):
                EasyPopup.Builder =
                EasyPopup.builder(
                        context,
                        item.messageId,
                        view
                )
                        .addMenu(EasyPopupMenuItem.DeleteMenuItem(deleteCallback))
                        .theme(EasyPopup.Theme.MenuIcon)
    }
}
