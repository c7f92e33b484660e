package com.syvavia.common

import android.view.View
import com.syvavia.common.view.PopupMenus
import androidx.appcompat.widget.PopupMenu

/** The popup menu of a list row. */
object CommonPopupMenu {
    @JvmStatic
    fun create(anchor: View, menuRes: Int): PopupMenu = PopupMenus.create(anchor.context, anchor, menuRes)
}
