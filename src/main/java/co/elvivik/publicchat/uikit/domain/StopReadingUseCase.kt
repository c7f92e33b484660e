/*
 * Tells the chat SDK's sub-channel repository to stop reading the given channel ID.
 */
package co.elvivik.publicchat.uikit.domain

import com.elvivik.socialcloud.sdk.api.chat.AmityChatClient

class StopReadingUseCase {
    fun execute(channelId: String) {
        AmityChatClient.newSubChannelRepository()
            .stopReading(channelId)
    }
}
