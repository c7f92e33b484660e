package com.syvavia.card.renderer

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.pedrogomez.renderers.Renderer
import com.syvavia.card.data.realm.CardDB
import com.syvavia.card.model.CardStatus

/** A card found by the link-card search: its title and status; a tap picks it. */
class LinkCardSearchRenderer(private val listener: LinkCardClickListener?) : Renderer<CardDB>() {

    /** A card of the results was picked. */
    interface LinkCardClickListener {
        fun onCardClick(cardDB: CardDB)
    }

    private lateinit var title: TextView
    private lateinit var status: TextView

    override fun inflate(inflater: LayoutInflater, parent: ViewGroup): View {
        val context = parent.context
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding / 2, padding, padding / 2)
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(TextView(context).apply { setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f) })
            addView(TextView(context).apply { setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f) })
        }
    }

    override fun setUpView(rootView: View) {
        val row = rootView as LinearLayout
        title = row.getChildAt(0) as TextView
        status = row.getChildAt(1) as TextView
    }

    override fun hookListeners(rootView: View) {
        rootView.setOnClickListener { content?.let { listener?.onCardClick(it) } }
    }

    override fun render() {
        val card = content ?: return
        title.text = card.title.orEmpty()
        status.text = if (CardStatus.fromApiString(card.status) == CardStatus.CLOSED) "Closed" else "Open"
    }
}
