package co.elvivik.publicchat.uikit.domain

import co.elvivik.publicchat.uikit.domain.base.AmityUseCase
import com.elvivik.socialcloud.sdk.api.chat.AmityChatClient
import io.reactivex.rxjava3.core.Completable

class LeaveChannelUseCase : AmityUseCase {

    /**
     * The current user leaves the channel; completes once the server accepted it.
     */
    fun execute(channelId: String): Completable {
        return AmityChatClient.newChannelRepository().leaveChannel(channelId)
    }
}
