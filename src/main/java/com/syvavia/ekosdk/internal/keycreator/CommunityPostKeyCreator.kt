/*
 * Builds the key map of one community feed query, whose hash names the stored stream of post ids.
 */
package com.syvavia.ekosdk.internal.keycreator

import com.elvivik.socialcloud.sdk.model.social.feed.AmityFeedType
import com.elvivik.socialcloud.sdk.model.social.post.AmityPost

/** The key of a community feed query: the community, feed, filters and order. */
class CommunityPostKeyCreator(
    private val communityId: String,
    private val feedType: AmityFeedType,
    private val isDeleted: Boolean?,
    private val sortBy: String,
    private val postTypes: List<AmityPost.DataType>?
) : DynamicQueryStreamKeyCreator {

    /**
     * Post types are turned into their API keys and sorted, so [A, B] and [B, A] give one key; a
     * null list leaves the entry null.
     */
    override fun toMap(): Map<String, Any?> = mapOf(
        "communityId" to communityId,
        "feedType" to feedType.apiKey,
        "isDeleted" to isDeleted,
        "sortBy" to sortBy,
        "dataTypes" to postTypes?.map { it.apiKey }?.sorted()
    )
}
