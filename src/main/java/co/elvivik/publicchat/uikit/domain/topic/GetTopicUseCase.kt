/*
 * Looks up one sub-channel by id in the chat SDK and returns it as a Flowable.
 */
package co.elvivik.publicchat.uikit.domain.topic

import co.elvivik.publicchat.uikit.domain.base.AmityUseCase
import com.elvivik.socialcloud.sdk.api.chat.AmityChatClient
import com.elvivik.socialcloud.sdk.model.chat.subchannel.AmitySubChannel
import io.reactivex.rxjava3.core.Flowable

class GetTopicUseCase : AmityUseCase {

    /**
     * The live topic (sub-channel) with this id.
     */
    fun execute(subChannelId: String): Flowable<AmitySubChannel> {
        // A new sub-channel repository is requested on each call, and no result is cached here.
        return AmityChatClient.newSubChannelRepository().getSubChannel(subChannelId)
    }
}
