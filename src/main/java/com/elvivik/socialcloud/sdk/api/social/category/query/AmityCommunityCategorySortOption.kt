package com.elvivik.socialcloud.sdk.api.social.category.query

/** The order of a community category query; [apiKey] is the server's sort option. */
enum class AmityCommunityCategorySortOption(val apiKey: String) {
    NAME("name"),
    FIRST_CREATED("firstCreated"),
    LAST_CREATED("lastCreated");
}
