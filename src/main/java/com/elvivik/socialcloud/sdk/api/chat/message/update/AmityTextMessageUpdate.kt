/*
 * Collects a text message edit in a builder and turns it into the same updateMessage call that
 * other edits use. The text is wrapped into a data object, and mentions build up as a list of
 * targets. Parts that are never set are passed as null.
 */
package com.elvivik.socialcloud.sdk.api.chat.message.update

import com.elvivik.socialcloud.sdk.chat.data.message.MessageRepository
import com.elvivik.socialcloud.sdk.core.mention.AmityMentionType
import com.elvivik.socialcloud.sdk.model.core.mention.AmityMentioneeTarget
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Completable

/** An edit of a text message: its text, mentions, metadata and tags. */
class AmityTextMessageUpdate private constructor(
    private val messageId: String,
    private val text: String?,
    private val tags: AmityTags?,
    private val metadata: JsonObject?,
    private val mentionees: List<AmityMentioneeTarget>?
) {

    /** Sends the edit; the message changes locally once the server accepted it. */
    fun apply(): Completable = MessageRepository().updateMessage(
        messageId,
        text?.let { JsonObject().apply { addProperty("text", it) } },
        tags,
        metadata,
        mentionees
    )

    class Builder internal constructor(private val messageId: String) {
        private var text: String? = null
        private var tags: AmityTags? = null
        private var metadata: JsonObject? = null
        // Stays null until a mention is added, so an edit with no mention call passes null rather
        // than an empty list.
        private var mentionees: MutableList<AmityMentioneeTarget>? = null

        fun text(text: String) = apply { this.text = text }

        fun tags(tags: AmityTags) = apply { this.tags = tags }

        fun metadata(metadata: JsonObject) = apply { this.metadata = metadata }

        // Each call appends one USER target holding all the given ids. Two calls give two targets,
        // and an empty list still adds one.
        fun mentionUsers(userIds: List<String>) = apply {
            (mentionees ?: mutableListOf<AmityMentioneeTarget>().also { mentionees = it })
                .add(AmityMentioneeTarget(AmityMentionType.USER.apiKey, userIds))
        }

        // Appends a CHANNEL target built from the type key alone. Calling it twice adds it twice.
        fun mentionChannel() = apply {
            (mentionees ?: mutableListOf<AmityMentioneeTarget>().also { mentionees = it })
                .add(AmityMentioneeTarget(AmityMentionType.CHANNEL.apiKey))
        }

        fun build() = AmityTextMessageUpdate(messageId, text, tags, metadata, mentionees)
    }
}
