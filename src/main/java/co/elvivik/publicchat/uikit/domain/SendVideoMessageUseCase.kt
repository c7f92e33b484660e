/*
 * Sends a video message from a URI to a channel, optionally as a reply under parentId, tagged with
 * the video data-type key. The returned Completable carries the result of the repository's send.
 */
package co.elvivik.publicchat.uikit.domain

import android.net.Uri
import com.elvivik.socialcloud.sdk.api.chat.AmityChatClient
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import io.reactivex.rxjava3.core.Completable

class SendVideoMessageUseCase {
    fun execute(
        channelId: String,
        uri: Uri,
        parentId: String?
    ): Completable {
        val tags = AmityTags()
        // The tag set holds only the video type key.
        tags.add(AmityMessage.DataType.VIDEO.apiKey)

        return AmityChatClient
            .newMessageRepository()
            .createMessage(channelId)
            .parentId(parentId)
            .with()
            .video(uri)
            .tags(tags)
            .build()
            .send()
    }
}
