package com.syvavia.card.component.renderer

import com.pedrogomez.renderers.Renderer
import com.pedrogomez.renderers.RendererBuilder
import com.syvavia.card.CardContext
import com.syvavia.card.data.realm.ComponentDB
import com.syvavia.card.model.ComponentType

/**
 * Picks the renderer of each component by its type (text, checkbox, photo, image gallery, file,
 * linked card, and the card's misc row), all editable or not, all working in [cardContext].
 */
class ComponentRendererBuilder(cardContext: CardContext, isEditable: Boolean) : RendererBuilder<ComponentDB>() {

    init {
        val prototypes: List<ComponentRenderer<*>> = listOf(
            TextFieldComponentRenderer(),
            CheckboxComponentRenderer(),
            PhotoComponentRenderer(),
            ImageGalleryComponentRenderer(),
            FileComponentRenderer(),
            LinkCardComponentRenderer(),
            CardMiscComponentRenderer()
        )
        prototypes.forEach {
            it.setCardContext(cardContext)
            it.enableEdit = isEditable
        }
        @Suppress("UNCHECKED_CAST")
        withPrototypes(prototypes as List<Renderer<ComponentDB>>)
    }

    override fun getPrototypeClass(content: ComponentDB): Class<*> = when (ComponentType.fromApiString(content.type)) {
        ComponentType.TEXT -> TextFieldComponentRenderer::class.java
        ComponentType.CHECKBOX -> CheckboxComponentRenderer::class.java
        ComponentType.PHOTO -> PhotoComponentRenderer::class.java
        ComponentType.IMAGE_GALLERY -> ImageGalleryComponentRenderer::class.java
        ComponentType.FILE -> FileComponentRenderer::class.java
        ComponentType.LINK_CARD -> LinkCardComponentRenderer::class.java
        ComponentType.MISC -> CardMiscComponentRenderer::class.java
    }
}
