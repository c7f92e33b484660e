package com.rallenor.common.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** A list row bound to its layout's view binding, showing one [T]. */
abstract class BaseViewHolder<T, VB : ViewBinding>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /** The binding of [itemView], made once by [generateViewBinding]. */
    protected val viewBinding: VB by lazy { generateViewBinding() }

    /** The item this row shows now. */
    var item: T? = null
        private set

    abstract fun generateViewBinding(): VB

    open fun onBind(item: T) {
        this.item = item
    }
}
