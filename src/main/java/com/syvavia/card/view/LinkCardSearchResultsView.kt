/*
 * Shows card search results in a vertical list under an optional count line. setQuery starts a
 * delayed server search, and its parsed cards go to show, which refills the shared cards
 * collection that the adapter from setLinkCardClickListener draws. setCardId decides which card is
 * left out, and showSearchCount decides whether the count shows.
 */
package com.syvavia.card.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pedrogomez.renderers.ListAdapteeCollection
import com.pedrogomez.renderers.Renderer
import com.pedrogomez.renderers.RendererBuilder
import com.syvavia.card.data.realm.CardDB
import com.syvavia.card.domain.legacy.GetCardsLegacyUC
import com.syvavia.card.model.cardquery.CardQueryOption
import com.syvavia.card.renderer.LinkCardSearchRenderer
import com.syvavia.presentation.view.recyclerview.RendererRecyclerViewAdapter
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * The results of the link-card search (LinkCardActivity): the user's cards matching the query
 * (all but the card being edited), searched on the server as the query changes; a tap on one goes
 * to the LinkCardClickListener.
 */
class LinkCardSearchResultsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var listener: LinkCardSearchRenderer.LinkCardClickListener? = null
    private var cardId: String? = null
    private var showCount = true
    /**
     * Disposed before each new query and on detach, so a late result never replaces newer ones.
     */
    private var search: Disposable? = null

    private val count = TextView(context).apply {
        // 16dp in pixels: at density 2.0 this is 32px sideways and 16px above and below.
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        setPadding(padding, padding / 2, padding, padding / 2)
    }
    private val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
    /**
     * show refills this in place, so an adapter created later still draws the current results.
     */
    private val cards = ListAdapteeCollection<CardDB>()
    private var adapter: RendererRecyclerViewAdapter<CardDB>? = null

    init {
        orientation = VERTICAL
        addView(count, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(list, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        count.visibility = View.GONE
    }

    fun setLinkCardClickListener(listener: LinkCardSearchRenderer.LinkCardClickListener?) {
        this.listener = listener
        // Rebuilt on every call with the latest listener; before the first call there is no
        // adapter, so results are kept but not drawn.
        val builder = object : RendererBuilder<CardDB>() {
            init {
                @Suppress("UNCHECKED_CAST")
                withPrototypes(listOf(LinkCardSearchRenderer(listener)) as List<Renderer<CardDB>>)
            }

            override fun getPrototypeClass(content: CardDB): Class<*> = LinkCardSearchRenderer::class.java
        }
        adapter = RendererRecyclerViewAdapter(builder, cards).also { list.adapter = it }
    }

    /** The card being edited (left out of the results). */
    fun setCardId(cardId: String?) {
        this.cardId = cardId
    }

    fun showSearchCount(show: Boolean) {
        showCount = show
        // With no results the count stays hidden even when it is turned on.
        count.visibility = if (show && cards.isNotEmpty()) View.VISIBLE else View.GONE
    }

    /** Searches the cards for [query] (a blank query clears the results). */
    fun setQuery(query: String) {
        // A search still waiting out its 300 ms timer is cancelled here, so fast typing sends only
        // the last query to the server.
        search?.dispose()
        if (query.isBlank()) {
            show(emptyList())
            return
        }
        // A query of "  plan " is searched as "plan", asking for at most 40 cards.
        val option = CardQueryOption(keyword = query.trim(), limit = 40)
        // Items that are not objects are skipped, and a failed call shows an empty list; with no
        // card id set nothing is filtered, since cardOf never sets a null _id.
        search = Single.timer(300, TimeUnit.MILLISECONDS)
            .flatMap { GetCardsLegacyUC.execute(option) }
            .map { array ->
                (0 until array.length()).mapNotNull { array.optJSONObject(it) }
                    .map { cardOf(it) }
                    .filter { it._id != cardId }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ show(it) }, { show(emptyList()) })
    }

    override fun onDetachedFromWindow() {
        search?.dispose()
        super.onDetachedFromWindow()
    }

    private fun show(found: List<CardDB>) {
        cards.clear()
        cards.addAll(found)
        adapter?.notifyDataSetChanged()
        count.text = found.size.toString()
        count.visibility = if (showCount && found.isNotEmpty()) View.VISIBLE else View.GONE
    }

    private fun cardOf(json: JSONObject): CardDB = CardDB().apply {
        // A missing _id or title becomes an empty string, while the optional fields below turn
        // missing or empty values into null.
        _id = json.optString("_id")
        title = json.optString("title")
        status = json.optString("status").takeIf { it.isNotEmpty() }
        lastActivity = json.optString("lastActivity").takeIf { it.isNotEmpty() }
        groupId = json.optString("groupId").takeIf { it.isNotEmpty() }
    }
}
