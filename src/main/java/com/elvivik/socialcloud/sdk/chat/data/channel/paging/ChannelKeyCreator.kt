/*
 * Gives a map that depends on the content of the query and not on the order of the caller's
 * collections, so an equal query finds the pages stored for it earlier.
 */
package com.elvivik.socialcloud.sdk.chat.data.channel.paging

import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannel
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannelFilter
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator

/** The key of a channel query: channel types, membership filter, tags and deletion. */
class ChannelKeyCreator(
    private val types: Set<AmityChannel.Type>,
    private val filter: AmityChannelFilter,
    private val includingTags: AmityTags,
    private val excludingTags: AmityTags,
    private val isDeleted: Boolean?
) : DynamicQueryStreamKeyCreator {

    /**
     * Types become API keys and are sorted, and tags are sorted too, so {a, b} and {b, a} give
     * equal maps. A null isDeleted stays null, a key different from false.
     */
    override fun toMap(): Map<String, Any?> = mapOf(
        "types" to types.map { it.getApiKey() }.sorted(),
        "filter" to filter.apiKey,
        "includingTags" to includingTags.sorted(),
        "excludingTags" to excludingTags.sorted(),
        "isDeleted" to isDeleted
    )
}
