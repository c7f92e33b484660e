package com.syvavia.common.view

import android.content.Context
import android.view.View
import androidx.appcompat.widget.PopupMenu

/** Popup menus anchored to a view. */
object PopupMenus {
    /** A popup menu at anchor, empty. */
    @JvmStatic
    fun create(context: Context, anchor: View): PopupMenu = PopupMenu(context, anchor)

    /** A popup menu at anchor with the items of a menu resource, shown at once (its callers only set the click listener). */
    @JvmStatic
    fun create(context: Context, anchor: View, menuRes: Int): PopupMenu =
        create(context, anchor).also { addMenu(it, menuRes); it.show() }

    @JvmStatic
    fun addMenu(popup: PopupMenu, menuRes: Int) {
        popup.menuInflater.inflate(menuRes, popup.menu)
    }
}
