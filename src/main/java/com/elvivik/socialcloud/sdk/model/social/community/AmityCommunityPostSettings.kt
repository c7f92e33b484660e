package com.elvivik.socialcloud.sdk.model.social.community

/**
 * Who may post in a community: anyone, anyone but the posts wait for an admin's review, or only
 * admins.
 */
enum class AmityCommunityPostSettings(
    private val needApprovalOnPostCreation: Boolean,
    val onlyAdminCanPost: Boolean
) {
    ANYONE_CAN_POST(false, false),
    ADMIN_REVIEW_POST_REQUIRED(true, false),
    ONLY_ADMIN_CAN_POST(false, true);

    fun isPostReviewEnabled(): Boolean = needApprovalOnPostCreation
}
