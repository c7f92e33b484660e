/*
 * Query token that adds a lateinit userId and a follow-status filter defaulting to ACCEPTED.
 */
package com.syvavia.ekosdk.internal.data.model

import com.elvivik.socialcloud.sdk.model.core.follow.AmityFollowStatusFilter

class FollowerQueryToken : EkoQueryToken(){
    lateinit var userId: String
    var filter: AmityFollowStatusFilter = AmityFollowStatusFilter.ACCEPTED
}
