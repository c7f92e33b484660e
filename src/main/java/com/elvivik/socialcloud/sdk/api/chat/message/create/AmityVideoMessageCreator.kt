/*
 * Describes a video message. The Builder gathers the sub-channel, optional parent, tags and Uri,
 * and the base class's send() passes the Uri as fileUri with the VIDEO type and an empty data
 * object. AmityMessageCreationType.video fills the internal fields, so only tags are left for
 * callers to set.
 */
package com.elvivik.socialcloud.sdk.api.chat.message.create

import android.net.Uri
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.google.gson.JsonObject

class AmityVideoMessageCreator(
    subChannelId: String,
    parentId: String?,
    tags: AmityTags,
    private val uri: Uri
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

        /**
         * Throws UninitializedPropertyAccessException if subChannelId or uri was never set.
         */
        fun build() =
            AmityVideoMessageCreator(subChannelId, parentId, tags, uri)
    }

    override fun getDataType() = AmityMessage.DataType.VIDEO
    /**
     * No caption is sent, unlike image and file messages.
     */
    override fun getData() = JsonObject()
}
