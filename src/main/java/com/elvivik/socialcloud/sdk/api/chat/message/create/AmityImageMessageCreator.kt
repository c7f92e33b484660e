/*
 * Describes an image message. The Uri goes to the base class as fileUri, and getData() sends a
 * caption under the IMAGE type. AmityMessageCreationType.image fills the sub-channel, parent and
 * Uri, and callers may add tags and a caption before build().
 */
package com.elvivik.socialcloud.sdk.api.chat.message.create

import android.net.Uri
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.google.gson.JsonObject

class AmityImageMessageCreator(
    subChannelId: String,
    parentId: String?,
    tags: AmityTags,
    private val uri: Uri,
    private val caption: String?,
) : AmityMessageCreator(
    subChannelId,
    parentId,
    tags = tags,
    fileUri = uri
) {

    class Builder {
        private lateinit var subChannelId: String
        private var parentId: String? = null
        private var tags: AmityTags = AmityTags()
        private lateinit var uri: Uri
        private var caption: String? = null

        internal fun subChannelId(subChannelId: String): Builder {
            this.subChannelId = subChannelId
            return this
        }

        internal fun parentId(parentId: String?): Builder {
            this.parentId = parentId
            return this
        }

        internal fun uri(uri: Uri): Builder {
            this.uri = uri
            return this
        }

        fun tags(tags: AmityTags): Builder {
            this.tags = tags
            return this
        }

        fun caption(caption: String): Builder {
            this.caption = caption
            return this
        }

        fun build() =
            AmityImageMessageCreator(subChannelId, parentId, tags, uri, caption)
    }

    override fun getDataType() = AmityMessage.DataType.IMAGE
    override fun getData() = JsonObject().apply {
        // The caption key is always present, because a missing caption becomes an empty string: no
        // caption gives {"caption":""}. The qualified this picks the creator's caption rather than
        // anything on the JsonObject receiver.
        addProperty("caption", this@AmityImageMessageCreator.caption ?: "")
    }

}
