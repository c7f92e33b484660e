package com.elvivik.socialcloud.sdk.api.social.community.query

/**
 * Available options to sort communities. Pass one of these parameters to
 * AmityCommunityQuery.Builder.sortBy() to specify the sorting option.
 */
@Suppress("KDocUnresolvedReference", "unused")
enum class AmityCommunitySortOption(private val apiKey: String) {
    /** Sort result in alphabetical order based on community's display name */
    DISPLAY_NAME("displayName"),

    /** Sort result based on oldest community created  */
    FIRST_CREATED("firstCreated"),

    /** Sort result based on latest community created  */
    LAST_CREATED("lastCreated"),

    /**
     * This semicolon ends the entry list. It is required before the companion object and members.
     */
    ;

    companion object {
        fun enumOf(apiKey: String): AmityCommunitySortOption {
            // An unknown key falls back to LAST_CREATED, not DISPLAY_NAME. For example,
            // enumOf("x") returns LAST_CREATED.
            return values().find { it.apiKey == apiKey } ?: LAST_CREATED
        }
    }

    fun getApiKey(): String {
        return apiKey
    }
}
