/*
 * Sends an image message from a URI to a channel, tagged with the image data-type key. Unlike
 * SendImageResultMessageUseCase, it sets no parent ID and no caption.
 */
package co.elvivik.publicchat.uikit.domain

import android.net.Uri
import com.elvivik.socialcloud.sdk.api.chat.AmityChatClient
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import io.reactivex.rxjava3.core.Completable

class SendImageMessageUseCase {
    fun execute(channelId: String, uri: Uri): Completable {
        val tags = AmityTags()
        // The tag set holds only the image type key.
        tags.add(AmityMessage.DataType.IMAGE.apiKey)

        return AmityChatClient
            .newMessageRepository()
            .createMessage(channelId)
            .with()
            .image(uri)
            .tags(tags)
            .build()
            .send()
    }
}
