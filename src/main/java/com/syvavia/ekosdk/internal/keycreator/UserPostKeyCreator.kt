package com.syvavia.ekosdk.internal.keycreator

import com.elvivik.socialcloud.sdk.model.social.post.AmityPost

/** The key of a user feed query: the user, filters and order. */
class UserPostKeyCreator(
    private val userId: String,
    private val isDeleted: Boolean?,
    private val sortBy: String,
    private val postTypes: List<AmityPost.DataType>?
) : DynamicQueryStreamKeyCreator {

    override fun toMap(): Map<String, Any?> = mapOf(
        "userId" to userId,
        "isDeleted" to isDeleted,
        "sortBy" to sortBy,
        "dataTypes" to postTypes?.map { it.apiKey }?.sorted()
    )
}
