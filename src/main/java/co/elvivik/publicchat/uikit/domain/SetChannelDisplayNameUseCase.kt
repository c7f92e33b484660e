/*
 * Changes a channel's display name and completes when the update does; ignoreElement drops the
 * updated channel. Unlike the creation use cases, this one does not trim the name.
 */
package co.elvivik.publicchat.uikit.domain

import co.elvivik.publicchat.uikit.domain.base.AmityUseCase
import com.elvivik.socialcloud.sdk.api.chat.AmityChatClient
import io.reactivex.rxjava3.core.Completable

class SetChannelDisplayNameUseCase : AmityUseCase {

    fun execute(channelId: String, displayName: String): Completable =
        AmityChatClient.newChannelRepository()
            .updateChannel(channelId)
            .displayName(displayName)
            .build()
            .apply()
            .ignoreElement()
}
