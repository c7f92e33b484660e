/*
 * Sends an audio message from a file URI to a channel, optionally as a reply under parentId. The
 * message is tagged with the audio data-type key. The returned Completable carries the result of
 * the repository's send.
 */
package co.elvivik.publicchat.uikit.domain

import android.net.Uri
import com.elvivik.socialcloud.sdk.api.chat.AmityChatClient
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import io.reactivex.rxjava3.core.Completable

class SendAudioMessageUseCase {
    fun execute(
        channelId: String,
        audioFileUri: Uri,
        parentId: String?
    ): Completable {
        // The tag set holds only the audio type key, so the tags always match the audio content
        // set below.
        val tags = AmityTags()
        tags.add(AmityMessage.DataType.AUDIO.apiKey)

        return AmityChatClient
            .newMessageRepository()
            .createMessage(channelId)
            .parentId(parentId)
            .with()
            .audio(audioFileUri)
            .tags(tags)
            .build()
            .send()
    }
}
