package com.syvavia.integration

import android.view.ContextMenu
import android.view.Menu
import android.view.View

/**
 * Integrations register menu items for integration points; a context menu of that point gets them
 * (after the app's own items).
 */
class IntegrationApi private constructor() {

    /** An item an integration adds: its title, and what a tap on it does with the menu's view. */
    class MenuItem(val title: CharSequence, val onClick: (View) -> Unit)

    private val items = mutableMapOf<String, MutableList<MenuItem>>()

    fun addMenuItem(point: String, item: MenuItem) {
        synchronized(items) { items.getOrPut(point) { mutableListOf() }.add(item) }
    }

    /** Adds the point's registered items to the menu. */
    fun registerMenuIntegrationPoint(point: String, menu: ContextMenu, view: View) {
        val registered = synchronized(items) { items[point]?.toList().orEmpty() }
        registered.forEachIndexed { index, item ->
            menu.add(Menu.NONE, Menu.FIRST + 100 + index, 100 + index, item.title).setOnMenuItemClickListener {
                item.onClick(view)
                true
            }
        }
    }

    companion object {
        private val instance = IntegrationApi()

        @JvmStatic
        fun get(): IntegrationApi = instance
    }
}
