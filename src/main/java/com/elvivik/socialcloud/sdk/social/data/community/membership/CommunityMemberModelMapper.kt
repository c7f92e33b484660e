/*
 * Builds the public community member from a stored membership row. Missing flags, roles and
 * permissions get empty defaults, and a missing updatedAt becomes the mapping time. The membership
 * string is matched to one of three enum values, and the user is looked up synchronously for each
 * member mapped.
 */
package com.elvivik.socialcloud.sdk.social.data.community.membership

import com.elvivik.socialcloud.sdk.common.ModelMapper
import com.elvivik.socialcloud.sdk.core.domain.user.UserGetUseCase
import com.elvivik.socialcloud.sdk.model.core.permission.AmityPermissions
import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles
import com.elvivik.socialcloud.sdk.model.social.member.AmityCommunityMember
import com.elvivik.socialcloud.sdk.model.social.member.AmityCommunityMembership
import com.syvavia.ekosdk.internal.entity.CommunityMembershipEntity
import org.joda.time.DateTime

/** A stored community membership to the public member model, with the user filled in. */
internal class CommunityMemberModelMapper : ModelMapper<CommunityMembershipEntity, AmityCommunityMember>() {

    /**
     * The user lookup runs once for each member mapped, on the calling thread.
     */
    override fun map(entity: CommunityMembershipEntity): AmityCommunityMember = AmityCommunityMember(
        communityId = entity.communityId,
        userId = entity.userId,
        channelId = entity.channelId,
        communityMembership = membershipOf(entity.communityMembership),
        isBanned = entity.isBanned ?: false,
        metadata = entity.metadata,
        roles = entity.roles ?: AmityRoles(),
        permissions = entity.permissions ?: AmityPermissions(),
        createdAt = entity.createdAt,
        updatedAt = entity.updatedAt ?: DateTime.now(),
        user = UserGetUseCase().execute(entity.userId)
    )

    /**
     * Matches on each enum's value string. A null or unrecognized value falls to NOT_MEMBER, so a
     * member with no stored membership reads as not a member.
     */
    private fun membershipOf(value: String?): AmityCommunityMembership = when (value) {
        AmityCommunityMembership.MEMBER.value -> AmityCommunityMembership.MEMBER
        AmityCommunityMembership.BANNED.value -> AmityCommunityMembership.BANNED
        else -> AmityCommunityMembership.NOT_MEMBER
    }
}
