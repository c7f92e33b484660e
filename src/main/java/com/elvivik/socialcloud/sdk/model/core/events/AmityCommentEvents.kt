package com.elvivik.socialcloud.sdk.model.core.events

/** What to receive of a subscription (AmityTopic): the events of one comment. */
enum class AmityCommentEvents {
    COMMENT;
}
