/*
 * Sends a text message that mentions the listed users and, when the metadata carries a channel
 * mention, the whole channel. The metadata is attached unchanged, so the mention data travels with
 * the message.
 */
package co.elvivik.publicchat.uikit.domain

import com.elvivik.socialcloud.sdk.api.chat.AmityChatClient
import com.elvivik.socialcloud.sdk.core.mention.AmityMentionType
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Completable

class SendTextMessageWithMentionsUseCase {
    fun execute(
        channelId: String,
        text: String,
        mentionUserIds: List<String>,
        metadata: JsonObject,
        parentId: String?
    ): Completable {
        // mentionChannel is called only if metadata["mentioned"] has an element whose "type"
        // equals the channel mention key, as in [{"type": <channel key>}]. A missing array, a
        // missing type or no match leaves the builder unchanged.
        val tags = AmityTags()
        tags.add(AmityMessage.DataType.TEXT.apiKey)

        // Every send mentions the listed users, and the whole channel only when the metadata holds a
        // channel mention ("@all"). Metadata is sent as given.
        return AmityChatClient
            .newMessageRepository()
            .createMessage(channelId)
            .parentId(parentId)
            .with()
            .text(text)
            .mentionUsers(mentionUserIds)
            .let { if (metadata.getAsJsonArray("mentioned")?.any { m -> m.asJsonObject["type"]?.asString == AmityMentionType.CHANNEL.apiKey } == true) it.mentionChannel() else it }
            .metadata(metadata)
            .tags(tags)
            .build()
            .send()
    }
}
