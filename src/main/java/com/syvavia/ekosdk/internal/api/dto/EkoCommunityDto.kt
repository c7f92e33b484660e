/*
 * Gson fills this with one community. Every field is nullable and stays null when its key is
 * missing. Members arrive as EkoCommunityUserDto and categories as EkoCommunityCategoryDto in the
 * lists of the enclosing answer, linked by communityId and categoryIds.
 */
package com.syvavia.ekosdk.internal.api.dto

import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/** A community as the server sends it. */
class EkoCommunityDto : EkoObjectDto() {

    @SerializedName("communityId")
    var communityId: String? = null

    /**
     * Also sent on each EkoCommunityUserDto of this community.
     */
    @SerializedName("channelId")
    var channelId: String? = null

    @SerializedName("userId")
    var userId: String? = null

    @SerializedName("displayName")
    var displayName: String? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("avatarFileId")
    var avatarFileId: String? = null

    @SerializedName("isOfficial")
    var isOfficial: Boolean? = null

    @SerializedName("isPublic")
    var isPublic: Boolean? = null

    @SerializedName("onlyAdminCanPost")
    var onlyAdminCanPost: Boolean? = null

    /**
     * The same AmityTags type as channel tags.
     */
    @SerializedName("tags")
    var tags: AmityTags? = null

    @SerializedName("metadata")
    var metadata: JsonObject? = null

    /**
     * Counts sent by the server; they are not derived from any list in the answer.
     */
    @SerializedName("postsCount")
    var postsCount: Int? = null

    @SerializedName("membersCount")
    var membersCount: Int? = null

    /** Whether the logged-in user is a member; the client clears it when the user leaves. */
    @SerializedName("isJoined")
    var joined: Boolean? = null

    @SerializedName("isDeleted")
    var isDeleted: Boolean? = null

    /**
     * Given in the form of EkoCommunityCategoryDto.categoryId. CommunityListDto and
     * EkoPostQueryDto carry such categories in their categories lists.
     */
    @SerializedName("categoryIds")
    var categoryIds: List<String>? = null

    @SerializedName("needApprovalOnPostCreation")
    var needApprovalOnPostCreation: Boolean? = null

    /**
     * A path string, also present on channels, posts and comments.
     */
    @SerializedName("path")
    var path: String? = null
}
