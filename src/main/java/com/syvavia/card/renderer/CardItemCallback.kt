package com.syvavia.card.renderer

/** What a card row of a card list reports to its list. */
interface CardItemCallback {

    /** The row was swiped to the left (archive, or unarchive in the archive). */
    fun onSwipedLeft(cardId: String?)

    /** The row's pin was tapped. */
    fun onPinCardClick(cardId: String?)

    /** The row was tapped while the list is in edit (select) mode. */
    fun onCardSelected(cardId: String?)
}
