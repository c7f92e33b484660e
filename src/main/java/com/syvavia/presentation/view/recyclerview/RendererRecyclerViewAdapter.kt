package com.syvavia.presentation.view.recyclerview

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.pedrogomez.renderers.AdapteeCollection
import com.pedrogomez.renderers.ListAdapteeCollection
import com.pedrogomez.renderers.Renderer
import com.pedrogomez.renderers.RendererBuilder

import java.lang.reflect.Method

/**
 * A RecyclerView (AndroidX) adapter over a Renderers [RendererBuilder]: the item of each row is
 * drawn by a copy of the builder's prototype for that item. (The Renderers library's own adapter is
 * built on the old support RecyclerView.)
 */
open class RendererRecyclerViewAdapter<T>(
    private val rendererBuilder: RendererBuilder<T>,
    private var collection: AdapteeCollection<T> = ListAdapteeCollection()
) : RecyclerView.Adapter<RendererRecyclerViewAdapter.RendererViewHolder<T>>() {

    class RendererViewHolder<T>(val renderer: Renderer<T>) : RecyclerView.ViewHolder(renderer.rootView)

    override fun getItemCount(): Int = collection.size()

    open fun getItem(position: Int): T = collection.get(position)

    protected fun getCollection(): AdapteeCollection<T> = collection

    fun setCollection(collection: AdapteeCollection<T>) {
        this.collection = collection
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        val prototypes = rendererBuilder.prototypes
        if (prototypes.size <= 1) return 0
        return GET_ITEM_VIEW_TYPE.invoke(rendererBuilder, getItem(position)) as Int
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RendererViewHolder<T> {
        val prototype = rendererBuilder.prototypes[viewType]
        val renderer = COPY.invoke(prototype) as Renderer<T>
        renderer.onCreate(null, LayoutInflater.from(parent.context), parent)
        return RendererViewHolder(renderer)
    }

    override fun onBindViewHolder(holder: RendererViewHolder<T>, position: Int) {
        val item = getItem(position)
        holder.renderer.onRecycle(item)
        updateRendererExtraValues(item, holder.renderer, position)
        holder.renderer.render()
    }

    /** Hook for subclasses: pass extra state to [renderer] before it renders [content]. */
    protected open fun updateRendererExtraValues(content: T, renderer: Renderer<T>, position: Int) {
    }

    fun add(element: T): Boolean = collection.add(element)

    fun remove(element: Any?): Boolean = collection.remove(element)

    fun addAll(elements: Collection<T>): Boolean = collection.addAll(elements)

    fun clear() = collection.clear()

    /** Replaces the items with [newItems], animating what changed (items compared with equals). */
    open fun diffUpdate(newItems: List<T>) {
        val old = (0 until collection.size()).map { collection.get(it) }
        val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size
            override fun getNewListSize() = newItems.size
            override fun areItemsTheSame(o: Int, n: Int) = old[o] == newItems[n]
            override fun areContentsTheSame(o: Int, n: Int) = old[o] == newItems[n]
        })
        collection.clear()
        collection.addAll(newItems)
        result.dispatchUpdatesTo(this)
    }

    private companion object {
        // Both are package-private in the Renderers library.
        val COPY: Method = Renderer::class.java.getDeclaredMethod("copy").apply { isAccessible = true }
        val GET_ITEM_VIEW_TYPE: Method = RendererBuilder::class.java.getDeclaredMethod("getItemViewType", Any::class.java)
            .apply { isAccessible = true }
    }
}
