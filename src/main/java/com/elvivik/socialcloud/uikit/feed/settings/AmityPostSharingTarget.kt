package com.elvivik.socialcloud.uikit.feed.settings

/** Where a post may be shared to. */
enum class AmityPostSharingTarget {
    OriginFeed,
    MyFeed,
    PublicCommunity,
    PrivateCommunity
}
