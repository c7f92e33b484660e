/*
 * Turns a message query's filters into a map, so that queries with the same filters produce equal
 * keys.
 */
package com.elvivik.socialcloud.sdk.chat.data.message.paging

import com.elvivik.socialcloud.sdk.api.chat.message.query.AmityMessageQuerySortOption
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator

/** The key of a message query: its sub-channel and filters. */
class MessageKeyCreator(
    private val subChannelId: String,
    private val isFilterByParentId: Boolean,
    private val parentId: String?,
    private val includingTags: AmityTags,
    private val excludingTags: AmityTags,
    private val isDeleted: Boolean?,
    private val sortOption: AmityMessageQuerySortOption,
    private val messageType: String?
) : DynamicQueryStreamKeyCreator {

    /**
     * Tags are sorted so the same tags given in a different order give an equal map, and so the
     * same hash code that MessageLocalDataStore.getLatestMessage sends. The sort option is stored
     * as its api key.
     */
    override fun toMap(): Map<String, Any?> = mapOf(
        "subChannelId" to subChannelId,
        "isFilterByParentId" to isFilterByParentId,
        "parentId" to parentId,
        "includingTags" to includingTags.sorted(),
        "excludingTags" to excludingTags.sorted(),
        "isDeleted" to isDeleted,
        "sortBy" to sortOption.apiKey,
        "type" to messageType
    )
}
