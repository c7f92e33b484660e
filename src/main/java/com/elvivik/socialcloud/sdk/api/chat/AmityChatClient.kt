/*
 * Entry point of the chat API. Each factory returns a new repository instance and keeps no state
 * of its own.
 */
package com.elvivik.socialcloud.sdk.api.chat

import com.elvivik.socialcloud.sdk.api.chat.channel.AmityChannelRepository
import com.elvivik.socialcloud.sdk.api.chat.message.AmityMessageRepository
import com.elvivik.socialcloud.sdk.api.chat.subchannel.AmitySubChannelRepository

/** The chat part of the SDK: channels, their sub-channels (topics) and messages. */
object AmityChatClient {

    /**
     * The channel repository has no fields, so keeping one instance and making one per use behave
     * alike.
     */
    @JvmStatic
    fun newChannelRepository(): AmityChannelRepository = AmityChannelRepository()

    /**
     * The message repository has no fields either. It only creates builders or forwards to the
     * data layer.
     */
    @JvmStatic
    fun newMessageRepository(): AmityMessageRepository = AmityMessageRepository()

    @JvmStatic
    fun newSubChannelRepository(): AmitySubChannelRepository = AmitySubChannelRepository()
}
