package com.syvavia.chatsdk.message.adapter

import android.content.Context
import android.view.View
import co.elvivik.publicchat.uikit.presentation.common.dialog.EasyPopup
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage

/**
 * The popup menus of a message the current user sent: every kind also offers the menu of a message
 * that failed to send (which can only be deleted or kept).
 */
interface SenderMessageMenuPopup {
    fun failedMenu(context: Context, item: AmityMessage, view: View, deleteCallback: (String) -> Unit): EasyPopup.Builder
}
