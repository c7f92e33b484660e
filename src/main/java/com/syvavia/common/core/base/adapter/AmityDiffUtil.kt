package com.syvavia.common.core.base.adapter

import androidx.recyclerview.widget.DiffUtil

/**
 * The item comparison of a chat list adapter: subclasses say when two items are the same entry and
 * when a row must be rebound.
 */
abstract class AmityDiffUtil<T : Any> : DiffUtil.ItemCallback<T>() {

    abstract override fun areItemsTheSame(oldItem: T, newItem: T): Boolean

    abstract override fun areContentsTheSame(oldItem: T, newItem: T): Boolean
}
