/*
 * Collects the optional parts of a custom message edit and sends them in one data-layer call. Each
 * part left unset goes as null, and the mentionees argument is always null here.
 */
package com.elvivik.socialcloud.sdk.api.chat.message.update

import com.elvivik.socialcloud.sdk.chat.data.message.MessageRepository
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Completable

/** An edit of a custom message: its data, metadata and tags. */
class AmityCustomTextMessageUpdate private constructor(
    private val messageId: String,
    private val data: JsonObject?,
    private val tags: AmityTags?,
    private val metadata: JsonObject?
) {

    /**
     * Data is passed as the raw JsonObject. A text edit instead wraps its text into a {"text":
     * ...} object.
     */
    fun apply(): Completable = MessageRepository().updateMessage(messageId, data, tags, metadata, null)

    class Builder internal constructor(private val messageId: String) {
        private var data: JsonObject? = null
        private var tags: AmityTags? = null
        private var metadata: JsonObject? = null

        fun data(data: JsonObject) = apply { this.data = data }

        fun tags(tags: AmityTags) = apply { this.tags = tags }

        fun metadata(metadata: JsonObject) = apply { this.metadata = metadata }

        fun build() = AmityCustomTextMessageUpdate(messageId, data, tags, metadata)
    }
}
