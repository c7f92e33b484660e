package com.syvavia.messaging.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * A row of the chat list, inflated from [layoutRes] and bound through its view binding
 * ([generateViewBinding], made once the view exists). [onBind] receives the row's item.
 */
abstract class ChatViewHolder<T, VB : ViewBinding>(
    protected val context: Context,
    @LayoutRes layoutRes: Int
) : RecyclerView.ViewHolder(inflate(context, layoutRes)) {

    protected val viewBinding: VB by lazy { generateViewBinding() }

    var item: T? = null
        private set

    abstract fun generateViewBinding(): VB

    open fun onBind(item: T) {
        this.item = item
    }

    private companion object {
        fun inflate(context: Context, layoutRes: Int): View =
            LayoutInflater.from(context).inflate(layoutRes, FrameLayout(context), false)
    }
}
