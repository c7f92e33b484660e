package com.elvivik.socialcloud.sdk.model.core.events

/** What to receive of a subscription (AmityTopic): the follow events of the logged-in user. */
enum class AmityFollowEvents {
    MY_FOLLOWERS,
    MY_FOLLOWINGS;
}
