package com.syvavia.domain.group

import com.syvavia.Models.GroupDB
import io.realm.RealmQuery
import io.realm.Sort

/**
 * Which stored groups to read (query) and in which order.
 */
class GroupRequest(
    val query: RealmQuery<GroupDB>,
    val sortBy: String,
    val sortOrder: Sort
)
