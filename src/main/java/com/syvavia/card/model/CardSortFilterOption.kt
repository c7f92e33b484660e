package com.syvavia.card.model

import com.syvavia.card.model.cardquery.CardQueryOption

/**
 * The default sort and filter of the card lists (newest activity first, every status, pinned or
 * not), for telling whether the user changed them.
 */
object CardSortFilterOption {

    fun isDefault(option: CardQueryOption): Boolean =
        option.sortBy == CardQueryOption.SORT_LAST_ACTIVITY && option.status == null && option.isFavorited == null

    fun isArchiveDefault(option: CardQueryOption): Boolean = isDefault(option)
}
