package com.elvivik.socialcloud.sdk.model.core.events

/** What to receive of a subscription (AmityTopic): the events of a community: its own changes, its posts, its comments, or both. */
enum class AmityCommunityEvents {
    COMMUNITY,
    POSTS,
    COMMENTS,
    POSTS_AND_COMMENTS;
}
