/*
 * Supplies a card's title and its closed and deleted flags for rendering a link to it, caching the
 * result in memory by card id. On a miss, the Cards.get stream is mapped and each mapped value is
 * stored. On a hit, the stored value is returned as a single item.
 */
package com.syvavia.card.util

import androidx.collection.LruCache

import com.syvavia.card.data.realm.CardDB
import com.syvavia.card.data.repository.Cards
import com.syvavia.card.model.CardStatus
import com.syvavia.card.model.LinkCardRendererData

import io.reactivex.Flowable

object LinkCardRendererUtil {
    /**
     * Holds at most 10 entries, because LruCache counts each entry as one by default; the least
     * recently used entry is evicted first.
     */
    private val cache = LruCache<String, LinkCardRendererData>(10)
    fun getData(cardId: String): Flowable<LinkCardRendererData> {
        val data = cache[cardId]
        // A hit emits once, completes, and is not refreshed, while a miss follows every emission
        // of Cards.get.
        return if (data == null) getCardRendererDataObservable(cardId) else Flowable.just(data)
    }

    private fun getCardRendererDataObservable(cardId: String): Flowable<LinkCardRendererData> {
        return Cards.get(cardId).map { card: CardDB ->
            val linkCardRendererData = LinkCardRendererData()
            linkCardRendererData.cardTitle = card.title
            // True only when the status string parses to CLOSED.
            linkCardRendererData.isClosed = CardStatus.CLOSED == CardStatus.fromApiString(card.status)
            linkCardRendererData.isDeleted = card.isDeleted
            cache.put(cardId, linkCardRendererData)
            linkCardRendererData
        }
    }
}
