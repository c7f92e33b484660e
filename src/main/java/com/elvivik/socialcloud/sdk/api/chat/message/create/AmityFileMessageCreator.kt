/*
 * Describes a file message. The Uri goes to the base class as fileUri, and getData() carries only
 * an optional caption under the FILE type. AmityMessageCreationType.file fills the sub-channel,
 * parent and Uri, and callers may add tags and a caption before build().
 */
package com.elvivik.socialcloud.sdk.api.chat.message.create

import android.net.Uri
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.google.gson.JsonObject

class AmityFileMessageCreator(
    subChannelId: String,
    parentId: String?,
    tags: AmityTags,
    private val uri: Uri,
    private val caption: String?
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

        /**
         * Throws if subChannelId or uri was never set, since both are lateinit.
         */
        fun build() =
            AmityFileMessageCreator(subChannelId, parentId, tags, uri, caption)
    }

    override fun getDataType() = AmityMessage.DataType.FILE
    override fun getData() = JsonObject().apply {
        // A null or empty caption leaves the object empty. For example, caption "" gives {} while
        // "report" gives {"caption":"report"}. The image creator, by contrast, always writes the
        // key.
        if (!caption.isNullOrEmpty()) {
            addProperty("caption", caption)
        }
    }

}
