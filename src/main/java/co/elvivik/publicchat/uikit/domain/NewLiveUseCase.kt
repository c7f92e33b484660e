/*
 * Creates a live channel for a list of users, optionally with an avatar, and returns its channel
 * ID. The display name is capped at 50 characters. The metadata flags the chat as direct only when
 * exactly one user ID is given. After creation that single user, if there is one, gets the
 * moderator role, then the current user gets the creator role.
 */
package co.elvivik.publicchat.uikit.domain

import co.elvivik.publicchat.uikit.domain.base.AmityUseCase
import co.elvivik.publicchat.uikit.presentation.profile.UserRole
import com.elvivik.socialcloud.sdk.api.chat.AmityChatClient
import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class NewLiveUseCase: AmityUseCase {

    fun execute(displayName: String, userIds: List<String>, avatar: AmityImage?): Single<String> {
        // The cap here is 50, not the 100 used by the conversation use cases, so a 70-character
        // name keeps its first 50.
        val newDisplayName = if (displayName.length > 50) {
            displayName.substring(0, 50)
        } else {
            displayName
        }

        val metadata = JsonObject().apply {
            // One ID gives true; an empty list or two or more IDs give false.
            addProperty("isDirectChat", if (userIds.size == 1) true else false)
            addProperty("creatorId", AmityCoreClient.getUserId())
            add("userIds", JsonArray().apply {
                userIds.forEach { add(it) }
            })
        }

        var builder = AmityChatClient.newChannelRepository()
            .createChannel(newDisplayName)
            .live()

        // The avatar is set only when one is supplied; otherwise the channel is built without it.
        if (avatar != null) {
            builder = builder.avatar(avatar)
        }

        // The same userIds list goes both to the builder and into the metadata array.
        return builder.userIds(userIds).metadata(metadata).build()
            .create()
            .flatMap { channel ->
                if (userIds.size == 1) {
                    // With exactly one user, that user becomes moderator; otherwise an
                    // already-completed Completable lets the chain go straight on to the creator
                    // role.
                    channel.moderation().addRole(UserRole.Moderator.apiKey, userIds)
                } else {
                    Completable.complete()
                }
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
