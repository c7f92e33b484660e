/*
 * Sends a plain text message to a channel, tagged with the text data-type key. parentId defaults
 * to null, so a call with only the channel ID and text posts a message with no parent.
 */
package co.elvivik.publicchat.uikit.domain

import com.elvivik.socialcloud.sdk.api.chat.AmityChatClient
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import io.reactivex.rxjava3.core.Completable

class SendTextMessageUseCase {
    fun execute(
        channelId: String,
        text: String,
        parentId: String? = null
    ): Completable {
        val tags = AmityTags()
        // The tag set holds only the text type key.
        tags.add(AmityMessage.DataType.TEXT.apiKey)

        return AmityChatClient
            .newMessageRepository()
            .createMessage(channelId)
            .parentId(parentId)
            .with()
            .text(text)
            .tags(tags)
            .build()
            .send()
    }
}
