package com.syvavia.card

import androidx.fragment.app.FragmentManager
import com.pedrogomez.renderers.Renderer
import com.pedrogomez.renderers.RendererBuilder
import com.syvavia.card.data.realm.CardDB
import com.syvavia.card.renderer.CardItemCallback
import com.syvavia.card.renderer.CardRenderer

/**
 * The rows of a card list: every card is drawn by a CardRenderer reporting to [callback]; in
 * [editMode] a tap picks the card instead of opening it.
 */
class CardRendererBuilder(
    @Suppress("unused") private val fragmentManager: FragmentManager?,
    @Suppress("unused") private val isCardsInChat: Boolean,
    callback: CardItemCallback,
    editMode: Boolean
) : RendererBuilder<CardDB>() {

    init {
        @Suppress("UNCHECKED_CAST")
        withPrototypes(listOf(CardRenderer(callback, editMode, archived = false)) as List<Renderer<CardDB>>)
    }

    override fun getPrototypeClass(content: CardDB): Class<*> = CardRenderer::class.java
}
