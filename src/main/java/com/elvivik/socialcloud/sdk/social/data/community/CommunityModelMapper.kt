/*
 * Builds the public AmityCommunity from a stored row. Plain fields are copied directly. Then three
 * more lookups fill in the avatar image, the creator user and the categories, each done
 * synchronously on the thread that calls map. Because the repository and pager run every row
 * through this mapper, each mapped community costs up to three extra lookups.
 */
package com.elvivik.socialcloud.sdk.social.data.community

import com.elvivik.socialcloud.sdk.common.ModelMapper
import com.elvivik.socialcloud.sdk.core.domain.file.ImageGetUseCase
import com.elvivik.socialcloud.sdk.core.domain.user.UserGetUseCase
import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunity
import com.elvivik.socialcloud.sdk.social.data.category.CategoryRepository
import com.syvavia.ekosdk.internal.entity.CommunityEntity
import org.joda.time.DateTime

/** A stored community to the public model, with its avatar, creator and categories filled in. */
internal class CommunityModelMapper : ModelMapper<CommunityEntity, AmityCommunity>() {

    /**
     * Maps exactly one entity; no lookup result is cached between calls.
     */
    override fun map(entity: CommunityEntity): AmityCommunity {
        // A missing updatedAt becomes the mapping time, so two mappings of the same row can differ
        // in that field.
        val community = AmityCommunity(
            communityId = entity.communityId,
            channelId = entity.channelId,
            userId = entity.userId,
            displayName = entity.displayName,
            description = entity.description,
            avatarFileId = entity.avatarFileId,
            isOfficial = entity.isOfficial,
            isPublic = entity.isPublic,
            onlyAdminCanPost = entity.onlyAdminCanPost,
            tags = entity.tags,
            metadata = entity.metadata,
            postsCount = entity.postsCount,
            membersCount = entity.membersCount,
            isJoined = entity.isJoined,
            isDeleted = entity.isDeleted,
            needApprovalOnPostCreation = entity.needApprovalOnPostCreation,
            createdAt = entity.createdAt,
            updatedAt = entity.updatedAt ?: DateTime.now(),
            path = entity.path
        )
        // The avatar lookup runs even when avatarFileId is null; what it returns then is up to
        // ImageGetUseCase.
        community.setAvatar(ImageGetUseCase().execute(entity.avatarFileId))
        // An empty userId, the mapper's default for a missing creator, skips the user lookup and
        // leaves the user unset.
        if (entity.userId.isNotEmpty()) {
            community.setUser(UserGetUseCase().execute(entity.userId))
        }
        // With no category ids the category repository is not queried.
        if (entity.categoryIds.isNotEmpty()) {
            community.setCategories(CategoryRepository().getCategories(entity.categoryIds))
        }
        return community
    }
}
