package com.syvavia.card

import com.syvavia.card.collection.ComponentCollection
import com.syvavia.card.component.renderer.ComponentRendererBuilder
import com.syvavia.card.data.realm.ComponentDB
import com.syvavia.presentation.view.recyclerview.RendererRecyclerViewAdapter

/**
 * The adapter of a card's component list: each row drawn by the renderer of its component type.
 */
class ComponentRendererAdapter(builder: ComponentRendererBuilder, collection: ComponentCollection?) :
    RendererRecyclerViewAdapter<ComponentDB>(builder, collection ?: ComponentCollection(""))
