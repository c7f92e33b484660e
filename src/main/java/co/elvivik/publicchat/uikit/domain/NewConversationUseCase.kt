/*
 * Creates a conversation channel with one other user and returns its channel ID once roles are
 * set. The display name is trimmed, and the metadata marks the chat as direct, records the current
 * user as creator and lists the partner's ID. After creation the partner gets the moderator role,
 * then the current user gets the creator role.
 */
package co.elvivik.publicchat.uikit.domain

import co.elvivik.publicchat.uikit.domain.base.AmityUseCase
import co.elvivik.publicchat.uikit.presentation.profile.UserRole
import com.elvivik.socialcloud.sdk.api.chat.AmityChatClient
import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Single

class NewConversationUseCase: AmityUseCase {

    fun execute(displayName: String, userId: String): Single<String> {
        // Names over 100 characters keep only their first 100, so a 130-character name keeps
        // characters 0 to 99; shorter names pass unchanged.
        val newDisplayName = if (displayName.length > 100) {
            displayName.substring(0, 100)
        } else {
            displayName
        }

        val metadata = JsonObject().apply {
            addProperty("isDirectChat", true)
            // creatorId is read from the session when execute runs, so it names whoever is logged
            // in at that moment.
            addProperty("creatorId", AmityCoreClient.getUserId())
            add("userIds", JsonArray().apply {
                add(userId)
            })
        }

        // The role calls are chained with andThen, so the creator role is requested only after the
        // moderator role completes, and the ID is emitted only if creation and both role calls
        // succeed.
        return AmityChatClient.newChannelRepository()
            .createChannel(newDisplayName)
            .conversation(userId)
            .metadata(metadata)
            .build()
            .create()
            .flatMap { channel ->
                channel.moderation().addRole(UserRole.Moderator.apiKey, listOf(userId))
                    .andThen(
                        channel.moderation().addRole(
                            UserRole.Creator.apiKey,
                            listOf(AmityCoreClient.getUserId())
                        )
                    )
                    .andThen(Single.just(channel.getChannelId()))
            }
    }
}
