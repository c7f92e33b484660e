package com.syvavia.workflow.presentation.util

import android.content.Context
import android.view.View

import androidx.annotation.MenuRes
import androidx.appcompat.widget.PopupMenu

/**
 * Popup menus anchored to a view.
 */
object PopupMenus {

  fun create(context: Context, anchor: View): PopupMenu = PopupMenu(context, anchor)

  /** A popup holding the items of menuRes, shown at once (its callers only set the click listener). */
  fun create(context: Context, anchor: View, @MenuRes menuRes: Int): PopupMenu =
    create(context, anchor).also { addMenu(it, menuRes); it.show() }

  fun addMenu(popupMenu: PopupMenu, @MenuRes menuRes: Int) {
    popupMenu.menuInflater.inflate(menuRes, popupMenu.menu)
  }
}
