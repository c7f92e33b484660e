/*
 * Turns server community DTOs into stored rows. A DTO without a community id maps to null and is
 * dropped from list results. Every other missing field is given a fixed default so stored rows
 * hold no nulls there: an empty string, false, zero, empty tags or an empty list. Only the avatar
 * file id, metadata and the two timestamps may stay null.
 */
package com.elvivik.socialcloud.sdk.social.data.community

import com.elvivik.socialcloud.sdk.common.EntityMapper
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.syvavia.ekosdk.internal.api.dto.EkoCommunityDto
import com.syvavia.ekosdk.internal.entity.CommunityEntity

/** Community DTOs to stored rows; DTOs without an id are dropped. */
internal class CommunityEntityMapper : EntityMapper<EkoCommunityDto, CommunityEntity>() {

    /**
     * Keeps the input order, minus the dropped DTOs, so a list of three with one id missing yields
     * two rows.
     */
    override fun map(list: List<EkoCommunityDto>): List<CommunityEntity> = list.mapNotNull { map(it) }

    /**
     * Returns null only when communityId is missing; every other field falls back to a default.
     */
    fun map(dto: EkoCommunityDto): CommunityEntity? {
        val communityId = dto.communityId ?: return null
        return CommunityEntity().apply {
            this.communityId = communityId
            channelId = dto.channelId ?: ""
            userId = dto.userId ?: ""
            displayName = dto.displayName ?: ""
            description = dto.description ?: ""
            avatarFileId = dto.avatarFileId
            isOfficial = dto.isOfficial ?: false
            isPublic = dto.isPublic ?: false
            onlyAdminCanPost = dto.onlyAdminCanPost ?: false
            tags = dto.tags ?: AmityTags()
            metadata = dto.metadata
            postsCount = dto.postsCount ?: 0
            membersCount = dto.membersCount ?: 0
            // The DTO's joined field feeds isJoined.
            isJoined = dto.joined ?: false
            isDeleted = dto.isDeleted ?: false
            categoryIds = dto.categoryIds ?: emptyList()
            needApprovalOnPostCreation = dto.needApprovalOnPostCreation ?: false
            path = dto.path ?: ""
            // createdAt and updatedAt are copied as given, with no fallback here.
            createdAt = dto.createdAt
            updatedAt = dto.updatedAt
        }
    }
}
