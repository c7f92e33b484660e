package com.syvavia.card.model

/** Archives (or unarchives) the cards with these ids. */
class ArchiveCardsParam(val cardIds: Array<String>, val archive: Boolean)
