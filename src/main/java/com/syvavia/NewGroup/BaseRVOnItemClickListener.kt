package com.syvavia.NewGroup

import android.view.View

/**
 * Receives taps on the rows of a RecyclerView through [RecyclerItemClickListener].
 */
abstract class BaseRVOnItemClickListener {

    abstract fun onItemClick(view: View, position: Int)

    /** A long press on a row; nothing happens unless overridden. */
    open fun onItemLongClick(view: View, position: Int) {
    }
}
