/*
 * Works like NewChannelUseCase, but caps the display name at 50 characters and can attach an
 * avatar image. It creates a community channel with the members and metadata, then adds roles and
 * emits the channel id.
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

class NewCommunityUseCase : AmityUseCase {

    fun execute(displayName: String, userIds: List<String>, avatar: AmityImage?): Single<String> {
        // Example: a 70-character name is cut to its first 50 characters, while shorter names are
        // used as given.
        val name = if (displayName.length > 50) null else displayName
        // The avatar is set on the builder only when one is supplied. A null avatar leaves it
        // unset.
        val builder = AmityChatClient.newChannelRepository()
            .createChannel(name ?: displayName.substring(0, 50))
            .community()
            .let { if (avatar != null) it.avatar(avatar) else it }
            .userIds(userIds)

        // The metadata records whether exactly one user id was given, the creating user's id, and
        // every passed user id, in list order.
        val metadata = JsonObject().apply {
            addProperty("isDirectChat", userIds.size == 1)
            addProperty("creatorId", AmityCoreClient.getUserId())
            add("userIds", JsonArray().apply {
                userIds.forEach { this.add(it) }
            })
        }

        // Moderator is added for a single user before Creator is added for the current user. A
        // failure in either step fails the Single after the channel already exists.
        return builder
            .metadata(metadata)
            .build()
            .create()
            .flatMap { channel ->
                (if (userIds.size == 1)
                    channel.moderation().addRole(UserRole.Moderator.apiKey, userIds)
                else
                    Completable.complete()).andThen(
                    channel.moderation().addRole(UserRole.Creator.apiKey, listOf(AmityCoreClient.getUserId()))
                ).andThen(Single.just(channel.channelId))
            }
    }
}
