package com.elvivik.socialcloud.sdk.core.data.user.paging

import com.elvivik.socialcloud.sdk.api.core.user.search.AmityUserSortOption
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator

/** The key of a user query or search: the keyword (none for all users) and the order. */
class UserKeyCreator(
    private val keyword: String?,
    private val sortBy: AmityUserSortOption
) : DynamicQueryStreamKeyCreator {

    override fun toMap(): Map<String, Any?> = mapOf(
        "keyword" to keyword,
        "sortBy" to sortBy.apiKey
    )
}
