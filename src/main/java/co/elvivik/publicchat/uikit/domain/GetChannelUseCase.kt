package co.elvivik.publicchat.uikit.domain

import co.elvivik.publicchat.uikit.domain.base.AmityUseCase
import com.elvivik.socialcloud.sdk.api.chat.AmityChatClient
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannel
import io.reactivex.rxjava3.core.Flowable

class GetChannelUseCase : AmityUseCase {

    /**
     * The live channel: emits it again each time the SDK stores a change to it.
     */
    fun execute(channelId: String): Flowable<AmityChannel> {
        return AmityChatClient.newChannelRepository().getChannel(channelId)
    }
}
