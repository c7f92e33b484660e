/*
 * Turns a member query's arguments into the map that identifies its stored stream. Roles and
 * membership values are sorted, so [mod, admin] and [admin, mod] give the same key, [admin, mod].
 * Null filters stay null, which makes a different key from an empty list. The sort option is
 * stored by its apiKey.
 */
package com.elvivik.socialcloud.sdk.social.data.community.membership.paging

import com.elvivik.socialcloud.sdk.api.social.member.query.AmityCommunityMembershipSortOption
import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles
import com.elvivik.socialcloud.sdk.model.social.member.AmityCommunityMembership
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator

/** The key of a community member query: the community, roles, membership filters and order. */
class CommunityMemberQueryKeyCreator(
    private val communityId: String,
    private val roles: AmityRoles,
    private val filters: List<AmityCommunityMembership>?,
    private val sortBy: AmityCommunityMembershipSortOption
) : DynamicQueryStreamKeyCreator {

    override fun toMap(): Map<String, Any?> = mapOf(
        "communityId" to communityId,
        "roles" to roles.sorted(),
        "memberships" to filters?.map { it.value }?.sorted(),
        "sortBy" to sortBy.apiKey
    )
}
