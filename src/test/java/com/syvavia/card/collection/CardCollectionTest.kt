/*
 * Unit tests of CardCollection, the list model behind a card list. Rows are loaded through
 * clearAndAddItem, pin order is checked through validatePinCards, and selection is driven by the
 * toggle and select-all calls. Selection has two modes: an explicit set of picked ids, or
 * select-all with a set of excluded ids. In the second mode the picked ids are derived from the
 * loaded rows minus the exclusions. calculateDiff is checked through a RecyclerView
 * ListUpdateCallback.
 */
package com.syvavia.card.collection

import com.syvavia.card.data.realm.CardDB
import com.syvavia.card.model.cardquery.CardQueryOption
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** A card list's rows and its edit-mode selection (pick one by one, or all but the ones picked off). */
class CardCollectionTest {

    /**
     * Builds a bare CardDB with no Realm involved; pinned maps onto isFavorited, which is the
     * field pin ordering reads.
     */
    private fun card(id: String, pinned: Boolean = false) = CardDB().apply {
        _id = id
        title = "card $id"
        isFavorited = pinned
    }

    private fun collectionOf(vararg ids: String): CardCollection = CardCollection().apply {
        clearAndAddItem(ids.map { card(it) }, CardQueryOption())
    }

    @Test
    fun pinnedCardsComeFirstUnlessTheOptionFiltersByPin() {
        val cards = listOf(card("a"), card("b", pinned = true), card("c"), card("d", pinned = true))
        val collection = CardCollection()

        // With the default option the pinned cards b and d move ahead of a and c, and each group
        // keeps its input order. With isFavorited = true the list is expected back untouched: a,
        // b, c, d.
        assertEquals(listOf("b", "d", "a", "c"), collection.validatePinCards(cards, CardQueryOption()).map { it._id })
        assertEquals(listOf("a", "b", "c", "d"), collection.validatePinCards(cards, CardQueryOption(isFavorited = true)).map { it._id })
    }

    @Test
    fun picksCardsOneByOne() {
        val collection = collectionOf("a", "b", "c")

        collection.addOrRemoveSelectedCardId("a")
        collection.addOrRemoveSelectedCardId("c")
        // Toggling "a" a second time removes it, so only "c" stays picked. getIndex("b") is 1
        // because rows keep the order given to clearAndAddItem.
        collection.addOrRemoveSelectedCardId("a")

        assertEquals(setOf("c"), collection.getSelectedCardIdSet())
        assertEquals(1, collection.getSelectedCardIdSize())
        assertFalse(collection.isSelectAll())
        assertTrue(collection.getExcludeCardIdSet().isEmpty())
        assertEquals(1, collection.getIndex("b"))
    }

    @Test
    fun selectAllKeepsTheCardsPickedOffAsExcluded() {
        val collection = collectionOf("a", "b", "c")

        collection.selectOrClearAllCardIds()
        assertTrue(collection.isSelectAll())

        // In select-all mode the same toggle adds "b" to the exclude set instead. Select-all then
        // turns off, and the selected set becomes the loaded ids minus b.
        collection.addOrRemoveSelectedCardId("b")
        assertFalse(collection.isSelectAll())
        assertEquals(setOf("b"), collection.getExcludeCardIdSet())
        assertEquals(setOf("a", "c"), collection.getSelectedCardIdSet())
        assertTrue(collection.isSelected("a"))
        assertFalse(collection.isSelected("b"))

        // While exclusions exist, the first call restores full select-all; the second call, made
        // with everything selected, clears all.
        collection.selectOrClearAllCardIds()
        assertTrue(collection.isSelectAll())
        collection.selectOrClearAllCardIds()
        assertTrue(collection.getSelectedCardIdSet().isEmpty())
    }

    @Test
    fun cardsThatLeftTheListAreDroppedFromTheSelection() {
        val collection = collectionOf("a", "b")
        collection.addOrRemoveSelectedCardId("a")
        collection.addOrRemoveSelectedCardId("b")

        // Only "b" is still in the list, so "a" is dropped from the picked set.
        collection.validateSelectedCardIds(listOf(card("b")))

        assertEquals(setOf("b"), collection.getSelectedCardIdSet())
    }

    @Test
    fun diffReportsChangedRows() {
        val collection = collectionOf("a", "b")
        val renamed = card("b").apply { title = "renamed" }
        var changed = 0
        // The ids are the same and only b's title changed, so the diff must report exactly one
        // changed row.
        collection.calculateDiff(listOf(card("a"), renamed)).dispatchUpdatesTo(object : androidx.recyclerview.widget.ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) {}
            override fun onRemoved(position: Int, count: Int) {}
            override fun onMoved(fromPosition: Int, toPosition: Int) {}
            override fun onChanged(position: Int, count: Int, payload: Any?) {
                changed += count
            }
        })
        assertEquals(1, changed)
    }
}
