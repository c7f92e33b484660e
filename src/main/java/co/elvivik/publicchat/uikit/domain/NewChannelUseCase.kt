/*
 * Creates a community channel with the given members and a metadata object, then grants roles and
 * emits the new channel id. Role assignment starts only after create succeeds, and the display
 * name is capped at 100 characters.
 */
package co.elvivik.publicchat.uikit.domain

import co.elvivik.publicchat.uikit.domain.base.AmityUseCase
import co.elvivik.publicchat.uikit.presentation.profile.UserRole
import com.elvivik.socialcloud.sdk.api.chat.AmityChatClient
import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class NewChannelUseCase : AmityUseCase {

    fun execute(displayName: String, userIds: List<String>): Single<String> {
        // Example: a 120-character name is cut to its first 100 characters, while names of 100
        // characters or fewer are used as given.
        val name = if (displayName.length > 100) null else displayName
        val builder = AmityChatClient.newChannelRepository()
            .createChannel(name ?: displayName.substring(0, 100))
            .community()
            .userIds(userIds)

        val metadata = JsonObject().apply {
            // isDirectChat is true only when exactly one user id is passed. The same case later
            // gives that user the Moderator role.
            addProperty("isDirectChat", userIds.size == 1)
            addProperty("creatorId", AmityCoreClient.getUserId())
            add("userIds", JsonArray().apply {
                userIds.forEach { this.add(it) }
            })
        }

        // Roles are added in order: Moderator for the single user when there is one, then Creator
        // for the current user. If either call fails, the Single fails and no id is emitted,
        // although the channel was already created.
        return builder
            .metadata(metadata)
            .build()
            .create()
            .flatMap { channel ->
                (if (userIds.size == 1)
                    channel.moderation().addRole(UserRole.Moderator.apiKey, userIds)
                else
                    Completable.complete())
                    .andThen(
                        channel.moderation().addRole(UserRole.Creator.apiKey, listOf(AmityCoreClient.getUserId()))
                    ).andThen(Single.just(channel.channelId))
            }
    }
}
