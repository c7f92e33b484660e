package com.elvivik.socialcloud.sdk.api.social.community.update

import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunity
import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunityPostSettings
import com.elvivik.socialcloud.sdk.social.domain.community.UpdateCommunityUseCase
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Single

/** An update of a community's settings; only the fields set on the builder change. */
class AmityCommunityUpdate private constructor(
    private val communityId: String,
    private val displayName: String?,
    private val description: String?,
    private val isPublic: Boolean?,
    private val categoryIds: List<String>?,
    private val metadata: JsonObject?,
    private val avatarFileId: String?,
    private val needApprovalOnPostCreation: Boolean?,
    private val onlyAdminCanPost: Boolean?
) {

    /**
     * Arguments are passed by name, so their order here need not match the constructor. metadata
     * is sent as metaData.
     */
    fun update(): Single<AmityCommunity> = UpdateCommunityUseCase().execute(
        communityId = communityId,
        displayName = displayName,
        description = description,
        categoryIds = categoryIds,
        isPublic = isPublic,
        metaData = metadata,
        avatarFileId = avatarFileId,
        needApprovalOnPostCreation = needApprovalOnPostCreation,
        onlyAdminCanPost = onlyAdminCanPost
    )

    /**
     * Every field starts null and is replaced only when its setter is called. build copies the
     * current values into an immutable update, so setter calls made afterwards do not change an
     * update that was already built.
     */
    class Builder internal constructor(private val communityId: String) {
        private var displayName: String? = null
        private var description: String? = null
        private var isPublic: Boolean? = null
        private var categoryIds: List<String>? = null
        private var metadata: JsonObject? = null
        private var avatarFileId: String? = null
        private var needApprovalOnPostCreation: Boolean? = null
        private var onlyAdminCanPost: Boolean? = null

        fun displayName(displayName: String) = apply { this.displayName = displayName }

        fun description(description: String) = apply { this.description = description }

        fun isPublic(isPublic: Boolean) = apply { this.isPublic = isPublic }

        fun categoryIds(categoryIds: List<String>) = apply { this.categoryIds = categoryIds }

        fun metadata(metadata: JsonObject) = apply { this.metadata = metadata }

        // Only the image's file id is kept, read here through getFileId().
        fun avatar(avatar: AmityImage) = apply { this.avatarFileId = avatar.getFileId() }

        // One call sets both post flags at once: isPostReviewEnabled() becomes
        // needApprovalOnPostCreation, and onlyAdminCanPost is copied. This builder has no way to
        // set just one of them.
        fun postSettings(postSettings: AmityCommunityPostSettings) = apply {
            needApprovalOnPostCreation = postSettings.isPostReviewEnabled()
            onlyAdminCanPost = postSettings.onlyAdminCanPost
        }

        // The arguments are positional, so their order must match the private constructor:
        // communityId, displayName, description, isPublic, categoryIds, metadata, avatarFileId,
        // then the two post flags. Swapping two fields of the same type would still compile.
        fun build(): AmityCommunityUpdate = AmityCommunityUpdate(
            communityId, displayName, description, isPublic, categoryIds, metadata, avatarFileId,
            needApprovalOnPostCreation, onlyAdminCanPost
        )
    }
}
