package com.elvivik.socialcloud.uikit.feed.settings

/**
 * For each kind of feed a post is in, the targets it may be shared to. An empty list turns
 * sharing off for that kind of feed.
 */
class AmityPostSharingSettings {
    var myFeedPostSharingTarget: List<AmityPostSharingTarget> = listOf(
        AmityPostSharingTarget.OriginFeed,
        AmityPostSharingTarget.MyFeed,
        AmityPostSharingTarget.PublicCommunity,
        AmityPostSharingTarget.PrivateCommunity
    )
    var userFeedPostSharingTarget: List<AmityPostSharingTarget> = listOf(
        AmityPostSharingTarget.OriginFeed,
        AmityPostSharingTarget.MyFeed,
        AmityPostSharingTarget.PublicCommunity,
        AmityPostSharingTarget.PrivateCommunity
    )
    var publicCommunityPostSharingTarget: List<AmityPostSharingTarget> = listOf(
        AmityPostSharingTarget.OriginFeed,
        AmityPostSharingTarget.MyFeed,
        AmityPostSharingTarget.PublicCommunity,
        AmityPostSharingTarget.PrivateCommunity
    )
    var privateCommunityPostSharingTarget: List<AmityPostSharingTarget> = listOf(
        AmityPostSharingTarget.OriginFeed
    )
}
