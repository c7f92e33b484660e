/*
 * Bundles a channel member search into an AmityQueryToken, together with paging ids and cursors.
 */
package com.syvavia.ekosdk.internal.data.model

import co.elvivik.rxremotemediator.AmityQueryToken
import com.elvivik.socialcloud.sdk.api.chat.member.query.AmityChannelMembership
import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles

/**
 * The map is filled once here, so reassigning a var later leaves it unchanged, and a null keyword
 * is stored as an empty string.
 */
class ChannelMembershipSearchQueryToken(
        var channelId: String = "",
        var roles: AmityRoles = AmityRoles(),
        var filters: List<AmityChannelMembership> = emptyList(),
        var keyword: String? = null,
        next: String? = null,
        previous: String? = null,
        ids: List<String> = emptyList()
) : AmityQueryToken(mapOf(
        "channelId" to channelId,
        "roles" to roles,
        "memberships" to filters,
        "search" to keyword.orEmpty()
), ids, next, previous)
