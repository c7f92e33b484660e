/*
 * Holds one community's data for the app and derives its posting rule from two stored flags. Only
 * module code constructs it. avatar, user and categories start as null, null and an empty list
 * unless passed in, and internal setters can fill them in later. It identifies itself to
 * ReactorObject code by communityId and updatedAt.
 */
package com.elvivik.socialcloud.sdk.model.social.community

import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser
import com.elvivik.socialcloud.sdk.model.social.category.AmityCommunityCategory
import com.google.gson.JsonObject
import com.syvavia.ekosdk.ReactorObject
import org.joda.time.DateTime

/**
 * A community (a group with its own feed and chat channel), as the SDK hands it to the app.
 */
class AmityCommunity internal constructor(
    private val communityId: String,
    private val channelId: String,
    private val userId: String,
    private val displayName: String,
    private val description: String,
    private val avatarFileId: String?,
    private val isOfficial: Boolean,
    private val isPublic: Boolean,
    private val onlyAdminCanPost: Boolean,
    private val tags: AmityTags,
    private val metadata: JsonObject?,
    private val postsCount: Int,
    private val membersCount: Int,
    private val isJoined: Boolean,
    private val isDeleted: Boolean,
    private val needApprovalOnPostCreation: Boolean,
    private val createdAt: DateTime?,
    private val updatedAt: DateTime,
    internal val path: String,
    private var avatar: AmityImage? = null,
    private var user: AmityUser? = null,
    private var categories: List<AmityCommunityCategory> = emptyList()
) : ReactorObject {

    fun getCommunityId(): String = communityId

    fun getChannelId(): String = channelId

    fun getUserId(): String = userId

    fun getDisplayName(): String = displayName

    fun getDescription(): String = description

    fun getAvatarFileId(): String? = avatarFileId

    fun getAvatar(): AmityImage? = avatar

    /**
     * Replaces only the image object; the stored avatarFileId stays as it was built.
     */
    internal fun setAvatar(avatar: AmityImage?) {
        this.avatar = avatar
    }

    fun getUser(): AmityUser? = user

    /**
     * Replaces the attached user. The stored userId is not changed with it.
     */
    internal fun setUser(user: AmityUser?) {
        this.user = user
    }

    fun getCategories(): List<AmityCommunityCategory> = categories

    /**
     * Stores the given list reference as is, so getCategories returns that same list.
     */
    internal fun setCategories(categories: List<AmityCommunityCategory>) {
        this.categories = categories
    }

    fun isOfficial(): Boolean = isOfficial

    fun isPublic(): Boolean = isPublic

    fun onlyAdminCanPost(): Boolean = onlyAdminCanPost

    fun getTags(): AmityTags = tags

    fun getMetadata(): JsonObject? = metadata

    fun getPostCount(): Int = postsCount

    fun getMemberCount(): Int = membersCount

    fun isJoined(): Boolean = isJoined

    fun isDeleted(): Boolean = isDeleted

    /**
     * onlyAdminCanPost is checked first and wins. If both flags are true, the result is
     * ONLY_ADMIN_CAN_POST. If only needApprovalOnPostCreation is true, it is
     * ADMIN_REVIEW_POST_REQUIRED, and if neither is true it is ANYONE_CAN_POST. This is the only
     * place needApprovalOnPostCreation is read.
     */
    fun getPostSettings(): AmityCommunityPostSettings = when {
        onlyAdminCanPost -> AmityCommunityPostSettings.ONLY_ADMIN_CAN_POST
        needApprovalOnPostCreation -> AmityCommunityPostSettings.ADMIN_REVIEW_POST_REQUIRED
        else -> AmityCommunityPostSettings.ANYONE_CAN_POST
    }

    fun getCreatedAt(): DateTime? = createdAt

    fun getUpdatedAt(): DateTime = updatedAt

    override fun uniqueId(): String = communityId

    /**
     * Returns the same non-null value as getUpdatedAt, unlike createdAt, which may be null.
     */
    override fun updatedAt(): DateTime = updatedAt
}
