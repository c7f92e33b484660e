package com.elvivik.socialcloud.sdk.api.social.comment.query

/** The order of a comment query; [apiKey] is the server's sort option. */
enum class AmityCommentSortOption(val apiKey: String) {
    FIRST_CREATED("firstCreated"),
    LAST_CREATED("lastCreated");
}
