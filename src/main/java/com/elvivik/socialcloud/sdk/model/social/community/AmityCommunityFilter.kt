package com.elvivik.socialcloud.sdk.model.social.community

/** Which communities a query returns by the user's membership; [apiKey] is the server's filter. */
enum class AmityCommunityFilter(val apiKey: String) {
    ALL("all"),
    MEMBER("member"),
    NOT_MEMBER("notMember");
}
