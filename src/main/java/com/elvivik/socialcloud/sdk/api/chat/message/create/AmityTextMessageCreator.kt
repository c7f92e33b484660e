/*
 * Describes a text message, the only kind here that passes metadata and mentionees to the base
 * class. AmityMessageCreationType.text sets the sub-channel, parent and text. Callers may then add
 * metadata, tags and mention targets before build(). send() delivers the text in a JSON object
 * keyed by the TEXT type's apiKey.
 */
package com.elvivik.socialcloud.sdk.api.chat.message.create

import com.elvivik.socialcloud.sdk.core.mention.AmityMentionType
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.elvivik.socialcloud.sdk.model.core.mention.AmityMentioneeTarget
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.google.gson.JsonObject

class AmityTextMessageCreator private constructor(
    subChannelId: String,
    parentId: String?,
    metadata: JsonObject?,
    tags: AmityTags,
    mentionees: List<AmityMentioneeTarget>,
    private val text: String
) : AmityMessageCreator(
    subChannelId,
    parentId,
    metadata,
    tags,
    mentionees
) {

    class Builder {
        private lateinit var subChannelId: String
        private var parentId: String? = null
        private lateinit var text: String
        private var metadata: JsonObject? = null
        private var tags: AmityTags = AmityTags()
        /**
         * Each mentionUsers or mentionChannel call appends one target in call order. Repeated
         * calls are not merged, so calling mentionChannel twice adds two channel entries.
         */
        private val mentionees = mutableListOf<AmityMentioneeTarget>()

        internal fun subChannelId(subChannelId: String): Builder {
            this.subChannelId = subChannelId
            return this
        }

        internal fun parentId(parentId: String?): Builder {
            this.parentId = parentId
            return this
        }

        internal fun text(text: String): Builder {
            this.text = text
            return this
        }

        fun metadata(metadata: JsonObject): Builder {
            this.metadata = metadata
            return this
        }

        fun tags(tags: AmityTags): Builder {
            this.tags = tags
            return this
        }

        fun mentionUsers(userIds: List<String>): Builder {
            // All ids given in one call share a single USER target. An empty list still adds a
            // target.
            mentionees.add(AmityMentioneeTarget(AmityMentionType.USER.apiKey, userIds))
            return this
        }

        fun mentionChannel(): Builder {
            mentionees.add(AmityMentioneeTarget(AmityMentionType.CHANNEL.apiKey))
            return this
        }

        /**
         * Throws UninitializedPropertyAccessException if subChannelId or text was never set.
         */
        fun build() = AmityTextMessageCreator(
            subChannelId,
            parentId,
            metadata,
            tags,
            mentionees,
            text
        )
    }

    override fun getDataType() = AmityMessage.DataType.TEXT

    override fun getData() = JsonObject().apply {
        addProperty(getDataType().apiKey, text)
    }

}
