/*
 * Sends a file message from a URI to a channel, optionally under a parent message, tagged with the
 * file data-type key. Its builder chain matches the other send use cases, with file(uri) as the
 * only content call.
 */
package co.elvivik.publicchat.uikit.domain

import android.net.Uri
import com.elvivik.socialcloud.sdk.api.chat.AmityChatClient
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import io.reactivex.rxjava3.core.Completable

class SendFileResultMessageUseCase {
    fun execute(
        channelId: String,
        uri: Uri,
        parentId: String?
    ): Completable {

        // The tag set holds only the file type key.
        val tags = AmityTags()
        tags.add(AmityMessage.DataType.FILE.apiKey)

        return AmityChatClient
            .newMessageRepository()
            .createMessage(channelId)
            .parentId(parentId)
            .with()
            .file(uri)
            .tags(tags)
            .build()
            .send()
    }
}
