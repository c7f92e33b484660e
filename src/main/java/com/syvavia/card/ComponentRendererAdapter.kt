package com.syvavia.card

import com.syvavia.card.collection.ComponentCollection
import com.syvavia.card.component.renderer.ComponentRenderer
import com.syvavia.card.component.renderer.ComponentRendererBuilder
import com.syvavia.card.data.realm.ComponentDB
import com.syvavia.presentation.view.recyclerview.RendererRecyclerViewAdapter

/**
 * The adapter of a card's component list: each row drawn by the renderer of its component type,
 * told when its row comes on screen (onViewVisible) and leaves it (onViewGone).
 */
class ComponentRendererAdapter(builder: ComponentRendererBuilder, collection: ComponentCollection?) :
    RendererRecyclerViewAdapter<ComponentDB>(builder, collection ?: ComponentCollection("")) {

    override fun onViewAttachedToWindow(holder: RendererRecyclerViewAdapter.RendererViewHolder<ComponentDB>) {
        (holder.renderer as? ComponentRenderer<*>)?.onViewVisible()
    }

    override fun onViewDetachedFromWindow(holder: RendererRecyclerViewAdapter.RendererViewHolder<ComponentDB>) {
        (holder.renderer as? ComponentRenderer<*>)?.onViewGone()
    }
}
