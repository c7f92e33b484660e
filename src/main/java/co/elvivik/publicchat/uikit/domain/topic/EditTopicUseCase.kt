/*
 * Renames a chat sub-channel through the chat client's sub-channel repository.
 */
package co.elvivik.publicchat.uikit.domain.topic

import co.elvivik.publicchat.uikit.domain.base.AmityUseCase

import com.elvivik.socialcloud.sdk.api.chat.AmityChatClient

import io.reactivex.rxjava3.core.Completable

internal class EditTopicUseCase : AmityUseCase {

    fun execute(channelId: String, displayName: String): Completable {
        // The id and the new display name are passed as given, and the outcome is reported through
        // the returned Completable.
        return AmityChatClient.newSubChannelRepository().updateSubChannel(channelId, displayName)
    }
}
