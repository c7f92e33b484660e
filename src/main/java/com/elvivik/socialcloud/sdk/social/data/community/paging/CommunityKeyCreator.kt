/*
 * Turns a community list query's arguments into the map that names its stored stream.
 * CommunityMediator builds this key when storing pages and CommunityPagingDao builds it when
 * reading them, so both must receive equal arguments to meet. Filter and sort are stored by their
 * api keys, and a null isDeleted is a key of its own.
 */
package com.elvivik.socialcloud.sdk.social.data.community.paging

import com.elvivik.socialcloud.sdk.api.social.community.query.AmityCommunitySortOption
import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunityFilter
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator

/** The key of a community list query. */
class CommunityKeyCreator(
    private val keyword: String,
    private val categoryId: String,
    private val filter: AmityCommunityFilter,
    private val sortBy: AmityCommunitySortOption,
    private val isDeleted: Boolean?
) : DynamicQueryStreamKeyCreator {

    override fun toMap(): Map<String, Any?> = mapOf(
        "keyword" to keyword,
        "categoryId" to categoryId,
        "filter" to filter.apiKey,
        "sortBy" to sortBy.getApiKey(),
        "isDeleted" to isDeleted
    )
}
