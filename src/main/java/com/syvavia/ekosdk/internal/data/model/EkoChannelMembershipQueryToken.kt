/*
 * Carries a channel membership query's channel id, roles, sort key and filter; reading any field
 * before setting it throws.
 */
package com.syvavia.ekosdk.internal.data.model

import com.elvivik.socialcloud.sdk.api.chat.member.query.AmityChannelMembershipFilter
import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles

class EkoChannelMembershipQueryToken : EkoQueryToken() {
    lateinit var channelId: String
    lateinit var roles: AmityRoles
    lateinit var sortBy: String
    lateinit var filter: AmityChannelMembershipFilter
}
