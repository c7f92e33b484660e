/*
 * Pagination token for following queries that carries the user id and follow status filter as
 * query parameters alongside item ids and next/previous cursors.
 */
package com.syvavia.ekosdk.internal.data.model

import co.elvivik.rxremotemediator.AmityQueryToken
import com.elvivik.socialcloud.sdk.model.core.follow.AmityFollowStatusFilter

class EkoFollowingQueryToken(
        var userId: String = "",
        var filter: AmityFollowStatusFilter = AmityFollowStatusFilter.ACCEPTED,
        next: String? = null,
        previous: String? = null,
        ids: List<String> = emptyList()
) : AmityQueryToken(mapOf("userId" to userId, "filter" to filter), ids, next, previous)
