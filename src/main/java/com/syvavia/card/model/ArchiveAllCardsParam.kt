package com.syvavia.card.model

/** Archives (or unarchives) all of the user's cards except the excluded ones. */
class ArchiveAllCardsParam(val excludeIds: Array<String>, val archive: Boolean)
