/*
 * Sets a channel's avatar to the given image and returns the channel emitted by the update.
 */
package co.elvivik.publicchat.uikit.domain

import co.elvivik.publicchat.uikit.domain.base.AmityUseCase
import com.elvivik.socialcloud.sdk.api.chat.AmityChatClient
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannel
import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import io.reactivex.rxjava3.core.Single

class SetChannelAvatarUseCase : AmityUseCase {

    fun execute(channelId: String, image: AmityImage): Single<AmityChannel> {
        val repository = AmityChatClient
            .newChannelRepository()
            .updateChannel(channelId)
            .avatar(image)
            .build()
        // Because apply is called here with no lambda, Kotlin resolves it to the update request's
        // own member, not the standard scope function.
        return repository.apply()
    }
}
