/*
 * Sends a text message with metadata from the caller, optionally under a parent message, tagged
 * with the text data-type key. The metadata is passed to the builder unchanged.
 */
package co.elvivik.publicchat.uikit.domain

import com.elvivik.socialcloud.sdk.api.chat.AmityChatClient
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Completable

class SendTextMessageWithMetadataUseCase {
    /**
     * parentId has a default but metadata after it has none, so a caller that leaves out parentId
     * must pass metadata by name.
     */
    fun execute(
        channelId: String,
        text: String,
        parentId: String? = null,
        metadata: JsonObject
    ): Completable {
        val tags = AmityTags()
        tags.add(AmityMessage.DataType.TEXT.apiKey)

        return AmityChatClient
            .newMessageRepository()
            .createMessage(channelId)
            .parentId(parentId)
            .with()
            .text(text)
            .metadata(metadata)
            .tags(tags)
            .build()
            .send()
    }
}
