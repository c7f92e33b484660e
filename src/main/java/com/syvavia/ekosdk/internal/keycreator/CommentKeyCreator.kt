/*
 * Builds the key map of one comment query. Equal maps give the same stream hash, so any parameter
 * that changes the server's answer has to appear in the map.
 */
package com.syvavia.ekosdk.internal.keycreator

import com.elvivik.socialcloud.sdk.api.social.comment.query.AmityCommentDataTypeFilter
import com.elvivik.socialcloud.sdk.api.social.comment.query.AmityCommentSortOption

/** The key of a comment query: what the comments are on, their parent, filters and order. */
class CommentKeyCreator(
    private val referenceId: String,
    private val referenceType: String,
    private val isFilterByParentId: Boolean,
    private val parentId: String?,
    private val isDeleted: Boolean?,
    private val sortOption: AmityCommentSortOption,
    private val dataTypeFilter: AmityCommentDataTypeFilter?
) : DynamicQueryStreamKeyCreator {

    /**
     * Data types are sorted, so a filter listing the same types in another order yields an equal
     * map. With no filter, both the dataTypes and matchType entries are null but still present.
     */
    override fun toMap(): Map<String, Any?> = mapOf(
        "referenceId" to referenceId,
        "referenceType" to referenceType,
        "isFilterByParentId" to isFilterByParentId,
        "parentId" to parentId,
        "isDeleted" to isDeleted,
        "sortBy" to sortOption.apiKey,
        "dataTypes" to dataTypeFilter?.dataTypes?.sorted(),
        "matchType" to dataTypeFilter?.matchType
    )
}
