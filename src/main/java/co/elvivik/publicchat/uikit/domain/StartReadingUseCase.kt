/*
 * Asks the chat SDK's sub-channel repository to start reading the given channel ID.
 */
package co.elvivik.publicchat.uikit.domain

import com.elvivik.socialcloud.sdk.api.chat.AmityChatClient

class StartReadingUseCase {
    fun execute(channelId: String) {
        AmityChatClient.newSubChannelRepository()
            .startReading(channelId)
    }
}
