package com.elvivik.socialcloud.sdk.model.core.events

/** What to receive of a subscription (AmityTopic): the events of a user: its own changes, its posts, its comments, or both. */
enum class AmityUserEvents {
    USER,
    POSTS,
    COMMENTS,
    POSTS_AND_COMMENTS;
}
