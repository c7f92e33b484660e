/*
 * Sends an image message to a channel with an optional caption, optionally under a parent message,
 * tagged with the image data-type key. The builder is made first and gets a caption only when one
 * is given.
 */
package co.elvivik.publicchat.uikit.domain

import android.net.Uri
import com.elvivik.socialcloud.sdk.api.chat.AmityChatClient
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import io.reactivex.rxjava3.core.Completable

class SendImageResultMessageUseCase {
    /**
     * isFullImage has a default but parentId after it has none, so a caller that leaves out
     * isFullImage must pass parentId by name.
     */
    fun execute(
        channelId: String,
        uri: Uri,
        caption: String?,
        isFullImage: Boolean = true,
        parentId: String?
    ): Completable {

        val tags = AmityTags()
        tags.add(AmityMessage.DataType.IMAGE.apiKey)

        val builder =  AmityChatClient
            .newMessageRepository()
            .createMessage(channelId)
            .parentId(parentId)
            .with()
            .image(uri)
            .tags(tags)

        // Null and "" both skip the caption; a caption such as "hi" is added.
        val finalBuilder = if (!caption.isNullOrEmpty()) {
            builder.caption(caption)
        } else {
            builder
        }

        return finalBuilder.build().send()
    }
}
