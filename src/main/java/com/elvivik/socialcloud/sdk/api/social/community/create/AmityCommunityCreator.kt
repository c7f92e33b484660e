package com.elvivik.socialcloud.sdk.api.social.community.create

import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunity
import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunityPostSettings
import com.elvivik.socialcloud.sdk.social.domain.community.CreateCommunityUseCase
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Single

/**
 * Creator pattern example
 *
 * ```
 * AmityCommunityCreator.Builder(displayName = "Community Name")
 *     .description("Community description")
 *     .isPublic(false)
 *     .categoryIds(listOf("product", "internal_service"))
 *     .metadata(jsonMetadata)
 *     .avatar(amityImage)
 *     .build()
 *     .create()
 *     .subscribeOn(Schedulers.io())
 *     .subscribe({ community ->
 *         // do something with a newly created community
 *     }, { throwable ->
 *         // do something with an error
 *     })
 * ```
 * */
@Suppress("KDocUnresolvedReference", "unused")
class AmityCommunityCreator private constructor(
    private val displayName: String,
    private val description: String? = null,
    private val isPublic: Boolean? = false,
    private val categoryIds: List<String>? = null,
    private val metadata: JsonObject? = null,
    private val userIds: List<String>? = null,
    private val avatarFileId: String? = null,
    private val needApprovalOnPostCreation: Boolean? = null,
    private val onlyAdminCanPost: Boolean? = null
) {
    /**
     * Create a community and return the AmityCommunity object asynchronously.
     *
     * @return Single<AmityCommunity>
     */
    fun create(): Single<AmityCommunity> {
        // A new use case is created on each create() call. All builder values are forwarded,
        // including nulls.
        val useCase = CreateCommunityUseCase()
        return useCase.execute(
            displayName = displayName,
            description = description,
            categoryIds = categoryIds,
            isPublic = isPublic,
            metaData = metadata,
            userIds = userIds,
            avatarFileId = avatarFileId,
            needApprovalOnPostCreation = needApprovalOnPostCreation,
            onlyAdminCanPost = onlyAdminCanPost
        )
    }

    /**
     * Builder class for creating a community
     *
     * @param displayName Name of the community
     */
    class Builder(displayName: String) {
        /**
         * The display name is fixed at construction and has no setter.
         */
        private val displayName = displayName
        private var description: String? = null
        /**
         * The default is false, not null, so create() sends false unless isPublic(true) is called.
         */
        private var isPublic: Boolean? = false
        private var categoryIds: List<String>? = null
        private var metadata: JsonObject? = null
        private var userIds: List<String>? = null
        private var avatarFileId: String? = null
        /**
         * This and onlyAdminCanPost stay null unless postSettings() is called. Both are always set
         * together.
         */
        private var needApprovalOnPostCreation: Boolean? = null
        private var onlyAdminCanPost: Boolean? = null


        fun description(description: String) = apply {
            // Blank input is ignored, so an earlier value survives. For example, description("Hi")
            // then description("  ") leaves "Hi".
            if (description.isNotBlank()) {
                this.description = description
            }
        }

        fun isPublic(isPublic: Boolean) = apply {
            this.isPublic = isPublic
        }

        fun categoryIds(categoryIds: List<String>) = apply {
            this.categoryIds = categoryIds
        }

        fun metadata(metadata: JsonObject) = apply {
            this.metadata = metadata
        }

        fun userIds(userIds: List<String>) = apply {
            this.userIds = userIds
        }

        fun avatar(avatar: AmityImage) = apply {
            // Only the file id is kept. The image object itself is not stored.
            this.avatarFileId = avatar.getFileId()
        }

        /**
         * Sets the post settings for the community.
         *
         * @param postSettings The post settings for the community.
         * @return The builder instance.
         */
        fun postSettings(postSettings: AmityCommunityPostSettings) = apply {
            // Both fields are overwritten from one settings object, so a later postSettings() call
            // replaces both.
            needApprovalOnPostCreation = postSettings.isPostReviewEnabled()
            onlyAdminCanPost = postSettings.onlyAdminCanPost
        }

        /**
         * Builds a AmityCommunityCreator instance with the configured properties.
         *
         * @return A AmityCommunityCreator object.
         */
        fun build() =
            AmityCommunityCreator(
                displayName = displayName,
                description = description,
                isPublic = isPublic,
                categoryIds = categoryIds,
                metadata = metadata,
                userIds = userIds,
                avatarFileId = avatarFileId,
                needApprovalOnPostCreation = needApprovalOnPostCreation,
                onlyAdminCanPost = onlyAdminCanPost
            )
    }
}
