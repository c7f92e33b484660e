package com.elvivik.socialcloud.sdk.api.social.member.query

/** The order of a community member query; [apiKey] is the server's sort option. */
enum class AmityCommunityMembershipSortOption(val apiKey: String) {
    FIRST_CREATED("firstCreated"),
    LAST_CREATED("lastCreated");
}
