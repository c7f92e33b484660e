package com.syvavia.card.model.cardquery

/**
 * Which cards a list shows and in which order: the chat's cards (groupId) or all of the user's,
 * archived or not, by status, pinned (favourite) only, sorted by sortBy ("lastActivity", "dueDate",
 * "priority", "created"), a page (skip, limit), matching a search keyword (or #hashtag).
 */
data class CardQueryOption(
    var groupId: String? = null,
    var isArchived: Boolean = false,
    var status: String? = null,
    var isFavorited: Boolean? = null,
    var sortBy: String = SORT_LAST_ACTIVITY,
    var skip: Int = 0,
    var limit: Int = 20,
    var keyword: String? = null
) {
    companion object {
        const val SORT_LAST_ACTIVITY = "lastActivity"
        const val SORT_DUE_DATE = "dueDate"
        const val SORT_PRIORITY = "priority"
        const val SORT_CREATED = "created"
    }
}
