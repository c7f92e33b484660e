/*
 * Deletes one chat sub-channel through the chat client's sub-channel repository and reports the
 * outcome as a Completable.
 */
package co.elvivik.publicchat.uikit.domain.topic

import co.elvivik.publicchat.uikit.domain.base.AmityUseCase

import com.elvivik.socialcloud.sdk.api.chat.AmityChatClient

import io.reactivex.rxjava3.core.Completable

internal class DeleteTopicUseCase : AmityUseCase {

    fun execute(channelId: String): Completable {
        // The channelId argument is passed as the id of the sub-channel to remove.
        return AmityChatClient.newSubChannelRepository().deleteSubChannel(channelId)
    }
}
