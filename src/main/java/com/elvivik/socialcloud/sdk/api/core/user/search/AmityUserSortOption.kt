package com.elvivik.socialcloud.sdk.api.core.user.search

/**
 * enumOf matches on apiKey, so keys must stay unique or find returns the first match.
 */
enum class AmityUserSortOption(val apiKey: String) {
    /**
     * sort by alphabetical order
     */
    DISPLAYNAME(apiKey = "displayName"),

    FIRST_CREATED(apiKey = "firstCreated"),

    LAST_CREATED(apiKey = "lastCreated");

    companion object {

        // unknown keys fall back to DISPLAYNAME
        fun enumOf(apiKey: String?): AmityUserSortOption {
            return AmityUserSortOption.values()
                .find { it.apiKey == apiKey } ?: DISPLAYNAME
        }
    }

}
