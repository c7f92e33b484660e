package com.syvavia.common.core.base.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * A row of the chat lists: binds its view once ([generateViewBinding], on first use of
 * [viewBinding]) and shows one item in [onBind].
 */
abstract class AmityViewHolder<in ITEM, out VB : ViewBinding>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun generateViewBinding(): VB

    val viewBinding: VB by lazy { generateViewBinding() }

    /** Shows [item]; rows without data (placeholders) keep this, which binds nothing. */
    open fun onBind(item: ITEM) {
    }
}
