package com.elvivik.socialcloud.sdk.helper.core.mention

import com.elvivik.socialcloud.sdk.core.mention.AmityMentionType
import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * Builds the metadata object that carries the positions of the mentions in a text:
 * {"mentioned": [{"type": "user", "userId": .., "index": .., "length": ..}, {"type": "channel", ..}]}.
 */
class AmityMentionMetadataCreator(private val mentions: List<AmityMentionMetadata>) {

    fun create(): JsonObject {
        val mentioned = JsonArray()
        mentions.forEach { mention ->
            val item = JsonObject()
            when (mention) {
                is AmityMentionMetadata.USER -> {
                    item.addProperty("type", AmityMentionType.USER.apiKey)
                    item.addProperty("userId", mention.userId)
                }
                is AmityMentionMetadata.CHANNEL -> item.addProperty("type", AmityMentionType.CHANNEL.apiKey)
            }
            item.addProperty("index", mention.index)
            item.addProperty("length", mention.length)
            mentioned.add(item)
        }
        return JsonObject().apply { add("mentioned", mentioned) }
    }
}
