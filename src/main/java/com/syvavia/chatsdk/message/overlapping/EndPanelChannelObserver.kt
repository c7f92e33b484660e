package com.syvavia.chatsdk.message.overlapping

import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannel

/**
 * Fills the end (settings) panel once the channel is known: builds its tabs for the channel type.
 */
internal class EndPanelChannelObserver(private val activity: MainChatRoomActivity) :
    (@JvmSuppressWildcards AmityChannel) -> Unit {
    override fun invoke(channel: AmityChannel) {
        InitSettingsTabLayoutFunction(activity).invoke(channel)
    }
}
