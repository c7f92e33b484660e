package com.syvavia.card

import com.pedrogomez.renderers.Renderer
import com.syvavia.card.collection.CardCollection
import com.syvavia.card.data.realm.CardDB
import com.syvavia.card.renderer.CardRenderer
import com.syvavia.presentation.view.recyclerview.RendererRecyclerViewAdapter

/** The adapter of a card list; each row knows whether the list has its card picked. */
class CardRendererAdapter(builder: CardRendererBuilder, collection: CardCollection?) :
    RendererRecyclerViewAdapter<CardDB>(builder, collection ?: CardCollection()) {

    private val cards: CardCollection? = collection

    override fun updateRendererExtraValues(content: CardDB, renderer: Renderer<CardDB>, position: Int) {
        (renderer as? CardRenderer)?.selected = cards?.isSelected(content._id) == true
    }
}
