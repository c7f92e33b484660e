/*
 * Turns membership DTOs into stored rows. A DTO missing its community id or its user id is
 * dropped, and the remaining fields are copied as given, nulls included.
 */
package com.elvivik.socialcloud.sdk.social.data.community.membership

import com.elvivik.socialcloud.sdk.common.EntityMapper
import com.syvavia.ekosdk.internal.api.dto.EkoCommunityUserDto
import com.syvavia.ekosdk.internal.entity.CommunityMembershipEntity

/** Community membership DTOs to stored rows; DTOs without community or user id are dropped. */
internal class CommunityMembershipEntityMapper : EntityMapper<EkoCommunityUserDto, CommunityMembershipEntity>() {

    /**
     * The returns inside mapNotNull skip only the current DTO, so the output keeps input order
     * minus the dropped ones.
     */
    override fun map(list: List<EkoCommunityUserDto>): List<CommunityMembershipEntity> = list.mapNotNull { dto ->
        val communityId = dto.communityId ?: return@mapNotNull null
        val userId = dto.userId ?: return@mapNotNull null
        CommunityMembershipEntity().apply {
            this.communityId = communityId
            this.userId = userId
            // The row id joins both ids, so community c1 and user u7 give "c1/u7", and one user
            // has one row per community.
            setId("$communityId/$userId")
            channelId = dto.channelId
            metadata = dto.metadata
            // The raw membership string is stored, not an enum; CommunityMemberModelMapper
            // interprets it.
            communityMembership = dto.communityMembership
            isBanned = dto.isBanned
            roles = dto.roles
            permissions = dto.permissions
            createdAt = dto.createdAt
            updatedAt = dto.updatedAt
        }
    }
}
