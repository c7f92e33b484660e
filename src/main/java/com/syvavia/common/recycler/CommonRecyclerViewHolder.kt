package com.syvavia.common.recycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row of a CommonRecyclerAdapter: shows the item it is given. */
abstract class CommonRecyclerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun render(item: Any)
}
