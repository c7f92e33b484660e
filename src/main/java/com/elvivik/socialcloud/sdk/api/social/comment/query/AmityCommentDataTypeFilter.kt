package com.elvivik.socialcloud.sdk.api.social.comment.query

/**
 * Which comments a query returns by their data types ("text", "image", ...): any, those with
 * exactly the given types, or those with at least the given types.
 */
sealed class AmityCommentDataTypeFilter(val dataTypes: List<String>, val matchType: String) {

    object ANY : AmityCommentDataTypeFilter(emptyList(), "any")

    class EXACT(dataTypes: List<String>) : AmityCommentDataTypeFilter(dataTypes, "exact")

    class ANY_OF(dataTypes: List<String>) : AmityCommentDataTypeFilter(dataTypes, "any")
}
