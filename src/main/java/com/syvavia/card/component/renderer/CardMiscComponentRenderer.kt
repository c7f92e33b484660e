/*
 * Renders a card's misc component from a fixed layout and listens for its clear-due-date and
 * clear-priority clicks. The view is looked up in setUpView and initialised with the card id only
 * once it becomes visible, while render and both click handlers do nothing.
 */
package com.syvavia.card.component.renderer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.syvavia.card.customview.CardMiscView
import com.syvavia.eko.R

class CardMiscComponentRenderer : ComponentRenderer<String>(), CardMiscView.OnCardMiscClickListener {

    private var cardMiscView: CardMiscView? = null

    override fun inflate(inflater: LayoutInflater, parent: ViewGroup): View {
        return inflater.inflate(R.layout.component_card_misc_view, parent, false)
    }

    override fun setUpView(rootView: View) {
        super.setUpView(rootView)
        // The view may be absent, so the listener is set through a safe call.
        cardMiscView = rootView.findViewById(R.id.card_misc_component_view)
        cardMiscView?.onCardMiscClickListener = this
    }

    override fun render() {

    }

    @Throws(CloneNotSupportedException::class)
    override fun clone(): Any {
        return super.clone()
    }

    override fun onViewVisible() {
        super.onViewVisible()
        // An absent component or card id gives an empty string.
        cardMiscView!!.init(component?.cardId ?: "")
    }

    override fun onClearDueDateClick() {

    }

    override fun onClearPriorityClick() {

    }
}
