/*
 * Adds an optional overflow menu to a list row: renderMenu shows the button, and a tap opens a
 * popup whose clicks go to menuListener.
 */
package com.syvavia.common.recycler.list

import android.view.MenuItem
import android.view.View
import androidx.annotation.MenuRes
import com.syvavia.common.CommonPopupMenu
import com.syvavia.common.recycler.CommonRecyclerViewHolder

abstract class CommonRecyclerListViewHolder(val view: View)
  : CommonRecyclerViewHolder(view) {

  /**
   * While null, menu item clicks are consumed but reported nowhere.
   */
  internal var menuListener: Listener? = null


  /**
   * Does nothing unless a subclass overrides menuButton.
   */
  fun renderMenu(@MenuRes popupMenuResId: Int, itemPosition: Int) {
    menuButton?.visibility = View.VISIBLE
    menuButton?.setOnClickListener { openMenu(popupMenuResId, itemPosition) }
  }

  open val menuButton: View? = null


  private fun openMenu(@MenuRes popupMenuResId: Int, itemPosition: Int) {
    CommonPopupMenu.create(view, popupMenuResId).apply {
      setOnMenuItemClickListener {
        // Passes the position captured at renderMenu, not the holder's current adapter position.
        menuListener?.onMenuItemClicked(itemPosition, it)
        true
      }
      show()
    }
  }

  interface Listener {
    fun onMenuItemClicked(position: Int, item: MenuItem)
  }

}
