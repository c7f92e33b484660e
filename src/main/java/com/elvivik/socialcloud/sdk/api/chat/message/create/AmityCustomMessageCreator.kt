/*
 * Describes a message whose payload is a JsonObject from the caller, sent as it is with the CUSTOM
 * type. The constructor is private, so instances come only from Builder.build().
 * AmityMessageCreationType.custom fills the sub-channel, parent and data, and callers may add
 * tags. No file, metadata or mentionees are passed to the base class.
 */
package com.elvivik.socialcloud.sdk.api.chat.message.create

import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.google.gson.JsonObject

class AmityCustomMessageCreator private constructor(
    subChannelId: String,
    parentId: String?,
    tags: AmityTags,
    private val data: JsonObject,
) : AmityMessageCreator(subChannelId, parentId, tags = tags) {

    class Builder {
        private lateinit var subChannelId: String
        private var parentId: String? = null
        private var tags: AmityTags = AmityTags()
        private lateinit var data: JsonObject

        internal fun subChannelId(subChannelId: String): Builder {
            this.subChannelId = subChannelId
            return this
        }

        internal fun parentId(parentId: String?): Builder {
            this.parentId = parentId
            return this
        }

        internal fun data(data: JsonObject): Builder {
            this.data = data
            return this
        }

        fun tags(tags: AmityTags): Builder {
            this.tags = tags
            return this
        }

        fun build() = AmityCustomMessageCreator(subChannelId, parentId, tags, data)
    }

    override fun getDataType() = AmityMessage.DataType.CUSTOM
    /**
     * Returns the stored object itself, so changes made to it before send() are part of what gets
     * sent.
     */
    override fun getData() = data

}
