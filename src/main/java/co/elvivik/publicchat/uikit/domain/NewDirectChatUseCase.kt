/*
 * Creates a conversation channel with one other user and returns its channel ID right after
 * creation, with no role assignment. The display name is capped at 100 characters, and the
 * metadata marks the chat as direct, names the current user as creator and lists the partner.
 */
package co.elvivik.publicchat.uikit.domain

import co.elvivik.publicchat.uikit.domain.base.AmityUseCase
import com.elvivik.socialcloud.sdk.api.chat.AmityChatClient
import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Single

class NewDirectChatUseCase: AmityUseCase {

    fun execute(displayName: String, userId: String): Single<String> {
        // A 120-character name becomes its first 100 characters; shorter names pass unchanged.
        val newDisplayName = if (displayName.length > 100) {
            displayName.substring(0, 100)
        } else {
            displayName
        }

        val metadata = JsonObject().apply {
            addProperty("isDirectChat", true)
            addProperty("creatorId", AmityCoreClient.getUserId())
            add("userIds", JsonArray().apply {
                add(userId)
            })
        }

        // The Single emits the new channel's ID as soon as creation succeeds; a creation failure
        // fails the Single.
        return AmityChatClient.newChannelRepository()
            .createChannel(newDisplayName)
            .conversation(userId)
            .metadata(metadata)
            .build()
            .create()
            .flatMap { channel ->
                Single.just(channel.getChannelId())
            }
    }
}
