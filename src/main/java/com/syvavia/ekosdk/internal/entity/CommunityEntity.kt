/*
 * Keeps one stored community. Its identity is communityId, and its equality and hash cover the
 * descriptive fields and counters, so a copy with any of those changed compares unequal.
 */
package com.syvavia.ekosdk.internal.entity

import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.google.common.base.Objects
import com.google.gson.JsonObject
import com.syvavia.ekosdk.EkoObject

/** A community (table `community`), keyed by communityId. */
class CommunityEntity : EkoObject() {

    /**
     * Returned as the entity's id by getId; it stays empty until assigned.
     */
    var communityId: String = ""

    var channelId: String = ""

    /** The creator. */
    var userId: String = ""

    var displayName: String = ""

    var description: String = ""

    var avatarFileId: String? = null

    var isOfficial: Boolean = false

    var isPublic: Boolean = false

    var onlyAdminCanPost: Boolean = false

    var tags: AmityTags = AmityTags()

    var metadata: JsonObject? = null

    var postsCount: Int = 0

    var membersCount: Int = 0

    var isJoined: Boolean = false

    var isDeleted: Boolean = false

    var categoryIds: List<String> = emptyList()

    var needApprovalOnPostCreation: Boolean = false

    var path: String = ""

    override fun getId(): String = communityId

    /**
     * The cast after super.equals relies on super.equals returning false for objects of other
     * classes; otherwise it throws ClassCastException. channelId, userId and path take no part in
     * the comparison.
     */
    override fun equals(other: Any?): Boolean {
        if (!super.equals(other)) return false
        val o = other as CommunityEntity
        return communityId == o.communityId && displayName == o.displayName && description == o.description &&
            avatarFileId == o.avatarFileId && isOfficial == o.isOfficial && isPublic == o.isPublic &&
            onlyAdminCanPost == o.onlyAdminCanPost && tags == o.tags && metadata == o.metadata &&
            postsCount == o.postsCount && membersCount == o.membersCount && isJoined == o.isJoined &&
            isDeleted == o.isDeleted && categoryIds == o.categoryIds &&
            needApprovalOnPostCreation == o.needApprovalOnPostCreation
    }

    /**
     * Hashes super.hashCode plus the same fields that equals compares, so a field added to one of
     * the two methods must also be added to the other to keep equal objects hashing alike.
     */
    override fun hashCode(): Int = Objects.hashCode(
        super.hashCode(), communityId, displayName, description, avatarFileId, isOfficial, isPublic,
        onlyAdminCanPost, tags, metadata, postsCount, membersCount, isJoined, isDeleted, categoryIds,
        needApprovalOnPostCreation
    )
}
