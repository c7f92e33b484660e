package com.syvavia.common.core.base.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * An adapter over a plain list: each position is bound by handing its item to the holder's onBind.
 * Subclasses create the holders; the list can be changed through [items] (also [getItems]).
 */
abstract class AmityRecyclerViewAdapter<T, VH : AmityViewHolder<T, VB>, VB : ViewBinding>(
    private val list: MutableList<T>
) : RecyclerView.Adapter<VH>() {

    @get:JvmName("itemList")
    val items: MutableList<T>
        get() = list

    fun getItems(): MutableList<T> = list

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.onBind(list[position])
    }

    override fun getItemCount(): Int = list.size
}
