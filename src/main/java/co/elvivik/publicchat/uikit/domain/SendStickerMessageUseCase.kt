/*
 * Sends a sticker as a custom message whose body is the caller's JSON, optionally under a parent
 * message, tagged with the custom data-type key. The JSON goes to custom() as given.
 */
package co.elvivik.publicchat.uikit.domain

import com.elvivik.socialcloud.sdk.api.chat.AmityChatClient
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Completable

class SendStickerMessageUseCase {
    fun execute(
        channelId: String,
        sticker: JsonObject,
        parentId: String?
    ): Completable {
        val tags = AmityTags()
        // Stickers share the custom type key with recognition messages, so the tag alone does not
        // tell the two apart.
        tags.add(AmityMessage.DataType.CUSTOM.apiKey)

        return AmityChatClient
            .newMessageRepository()
            .createMessage(channelId)
            .parentId(parentId)
            .with()
            .custom(sticker)
            .tags(tags)
            .build()
            .send()
    }
}
