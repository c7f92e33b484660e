package com.syvavia.common

import android.view.View
import com.syvavia.common.recycler.CommonRecyclerViewHolder

/** The row of an item no renderer shows: its (empty) layout stays as it is. */
class CommonViewHolder(view: View) : CommonRecyclerViewHolder(view) {
    override fun render(item: Any) {
        itemView.tag = item
    }
}
