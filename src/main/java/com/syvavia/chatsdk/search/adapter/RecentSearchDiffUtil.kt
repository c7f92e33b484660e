/*
 * Decides, for recent-search rows, whether two GlobalSearchData entries are the same row and
 * whether that row changed. RecentSearchesAdapter calls both checks for each old/new position pair
 * inside its DiffUtil callback.
 */
package com.syvavia.chatsdk.search.adapter

import com.syvavia.chatsdk.search.GlobalSearchData
import com.syvavia.common.core.base.adapter.AmityDiffUtil

class RecentSearchDiffUtil : AmityDiffUtil<GlobalSearchData>() {

    /**
     * Items match by keyword and headers by title. An Item paired with a Header is never the same
     * row.
     */
    override fun areItemsTheSame(oldItem: GlobalSearchData, newItem: GlobalSearchData): Boolean {
        return if (oldItem is GlobalSearchData.Item && newItem is GlobalSearchData.Item) {
            oldItem.keyword == newItem.keyword
        } else if (oldItem is GlobalSearchData.Header && newItem is GlobalSearchData.Header) {
            oldItem.title == newItem.title
        } else {
            false
        }
    }

    /**
     * An Item with the same keyword but a different searchType or isRemovable counts as changed
     * and is rebound.
     */
    override fun areContentsTheSame(oldItem: GlobalSearchData, newItem: GlobalSearchData): Boolean {
        return if (oldItem is GlobalSearchData.Item && newItem is GlobalSearchData.Item) {
            oldItem.searchType == newItem.searchType && oldItem.isRemovable == newItem.isRemovable
        } else if (oldItem is GlobalSearchData.Header && newItem is GlobalSearchData.Header) {
            oldItem.title == newItem.title
        } else {
            false
        }
    }
}
