/*
 * Sends a custom message whose body is the caller's recognition JSON, optionally as a reply under
 * parentId, tagged with the custom data-type key. It builds the message the same way
 * SendStickerMessageUseCase does; only the JSON the caller passes differs.
 */
package co.elvivik.publicchat.uikit.domain

import com.elvivik.socialcloud.sdk.api.chat.AmityChatClient
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Completable

class SendRecognitionUseCase {
    fun execute(
        channelId: String,
        recognition: JsonObject,
        parentId: String?
    ): Completable {
        val tags = AmityTags()
        // The custom type key is used because the content is arbitrary JSON rather than text or
        // media.
        tags.add(AmityMessage.DataType.CUSTOM.apiKey)

        return AmityChatClient
            .newMessageRepository()
            .createMessage(channelId)
            .parentId(parentId)
            .with()
            .custom(recognition)
            .tags(tags)
            .build()
            .send()
    }
}
