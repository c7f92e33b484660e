package com.syvavia.card.collection

import androidx.recyclerview.widget.DiffUtil
import com.pedrogomez.renderers.AdapteeCollection
import com.syvavia.card.data.realm.CardDB
import com.syvavia.card.model.cardquery.CardQueryOption

/**
 * The rows of a card list (plain copies of the cards), and the list's selection in edit mode:
 * cards picked one by one, or "all" (every card, also those not loaded yet) but the ones picked off
 * again (the excluded ones).
 */
class CardCollection : AdapteeCollection<CardDB> {

    private val cards = ArrayList<CardDB>()
    private val selectedCardIds = LinkedHashSet<String>()
    private val excludedCardIds = LinkedHashSet<String>()
    private var selectAll = false

    override fun size(): Int = cards.size

    override fun get(index: Int): CardDB = cards[index]

    override fun add(element: CardDB): Boolean = cards.add(element)

    override fun remove(element: Any?): Boolean = cards.remove(element)

    override fun addAll(elements: Collection<CardDB>): Boolean = cards.addAll(elements)

    override fun removeAll(elements: Collection<*>): Boolean = cards.removeAll(elements.toSet())

    override fun clear() = cards.clear()

    /** What changes from the rows shown to [newCards] (rows by card id, contents by what a row shows). */
    fun calculateDiff(newCards: List<CardDB>): DiffUtil.DiffResult {
        val old = ArrayList(cards)
        return DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size
            override fun getNewListSize() = newCards.size
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                old[oldItemPosition]._id == newCards[newItemPosition]._id

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                sameRow(old[oldItemPosition], newCards[newItemPosition])
        })
    }

    /** Shows [newCards] (already in the option's order). */
    fun clearAndAddItem(newCards: List<CardDB>, option: CardQueryOption) {
        cards.clear()
        cards.addAll(newCards)
    }

    /**
     * The cards in the list's order with the pinned (favourite) ones first, unless the option
     * shows only pinned or only unpinned cards.
     */
    fun validatePinCards(newCards: List<CardDB>, option: CardQueryOption): List<CardDB> =
        if (option.isFavorited != null) newCards
        else newCards.filter { it.isFavorited == true } + newCards.filter { it.isFavorited != true }

    /** Drops the selection of cards that left the list; returns the cards. */
    fun validateSelectedCardIds(newCards: List<CardDB>): List<CardDB> {
        val ids = newCards.map { it._id }.toSet()
        selectedCardIds.retainAll(ids)
        excludedCardIds.retainAll(ids)
        return newCards
    }

    /** Drops the selection of cards no longer shown. */
    fun validateSelectedCardIds() {
        validateSelectedCardIds(ArrayList(cards))
    }

    /** Picks the card, or picks it off again. */
    fun addOrRemoveSelectedCardId(cardId: String) {
        if (selectAll) {
            if (!excludedCardIds.remove(cardId)) excludedCardIds.add(cardId)
            if (excludedCardIds.size == cards.size && cards.isNotEmpty()) {
                selectAll = false
                excludedCardIds.clear()
            }
        } else {
            if (!selectedCardIds.remove(cardId)) selectedCardIds.add(cardId)
        }
    }

    fun isSelected(cardId: String?): Boolean =
        cardId != null && if (selectAll) cardId !in excludedCardIds else cardId in selectedCardIds

    /** The row of the card, or null. */
    fun getIndex(cardId: String?): Int? = cards.indexOfFirst { it._id == cardId }.takeIf { it >= 0 }

    /** Whether every card is picked (none picked off again). */
    fun isSelectAll(): Boolean = selectAll && excludedCardIds.isEmpty()

    /** Selects every card, or (when all are) none. */
    fun selectOrClearAllCardIds() {
        if (isSelectAll()) {
            selectAll = false
            selectedCardIds.clear()
        } else {
            selectAll = true
            selectedCardIds.clear()
            selectedCardIds.addAll(cards.map { it._id })
        }
        excludedCardIds.clear()
    }

    /** The cards picked (with "all": the ones shown, but the excluded). */
    fun getSelectedCardIdSet(): Set<String> =
        if (selectAll) cards.map { it._id }.filter { it !in excludedCardIds }.toSet() else selectedCardIds.toSet()

    /** The cards picked off again after "all". */
    fun getExcludeCardIdSet(): Set<String> = if (selectAll) excludedCardIds.toSet() else emptySet()

    fun getSelectedCardIdSize(): Int = getSelectedCardIdSet().size

    fun clearSelectedCardIds() {
        selectedCardIds.clear()
        selectAll = false
    }

    fun clearExcludedCardIds() {
        excludedCardIds.clear()
    }

    private fun sameRow(a: CardDB, b: CardDB): Boolean =
        a.title == b.title &&
            a.status == b.status &&
            a.priority == b.priority &&
            a.dueDate == b.dueDate &&
            a.lastActivity == b.lastActivity &&
            a.isFavorited == b.isFavorited &&
            a.isRead == b.isRead &&
            a.unreadCount == b.unreadCount &&
            a.userCount == b.userCount
}
