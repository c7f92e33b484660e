/*
 * Bundles a community member search into an AmityQueryToken, together with paging ids and cursors.
 */
package com.syvavia.ekosdk.internal.data.model

import co.elvivik.rxremotemediator.AmityQueryToken
import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles
import com.elvivik.socialcloud.sdk.model.social.member.AmityCommunityMembership

/**
 * The map is filled once here, so reassigning a var later leaves it unchanged; null filters become
 * an empty list and a null keyword becomes an empty string.
 */
class CommunityMembershipSearchQueryToken(
        var communityId: String = "",
        var roles: AmityRoles = AmityRoles(),
        var filters: List<AmityCommunityMembership>? = null,
        var keyword: String? = null,
        next: String? = null,
        previous: String? = null,
        ids: List<String> = emptyList()
) : AmityQueryToken(mapOf(
        "communityId" to communityId,
        "roles" to roles,
        "memberships" to (filters ?: emptyList()),
        "search" to keyword.orEmpty()
), ids, next, previous)
