package com.elvivik.socialcloud.sdk.model.core.events

/** What to receive of a subscription (AmityTopic): the events of a post: its own changes or its comments. */
enum class AmityPostEvents {
    POST,
    COMMENTS;
}
