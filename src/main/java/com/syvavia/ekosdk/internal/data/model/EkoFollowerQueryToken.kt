/*
 * Describes a follower query by user and status filter, passed as a map with ids and paging
 * cursors to AmityQueryToken.
 */
package com.syvavia.ekosdk.internal.data.model

import co.elvivik.rxremotemediator.AmityQueryToken

import com.elvivik.socialcloud.sdk.model.core.follow.AmityFollowStatusFilter

class EkoFollowerQueryToken(
    userId: String = "", filter: AmityFollowStatusFilter = AmityFollowStatusFilter.ACCEPTED, next: String? = null, previous: String? = null,
    ids: List<String> = listOf()
) :
    AmityQueryToken(mapOf("userId" to userId, "filter" to filter), ids, next, previous) {

    /**
     * Reassigning these later leaves the superclass's map unchanged.
     */
    var userId: String = userId
    var filter: AmityFollowStatusFilter = filter

}
