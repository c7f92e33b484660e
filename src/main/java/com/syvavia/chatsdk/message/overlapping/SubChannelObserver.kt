package com.syvavia.chatsdk.message.overlapping

import com.elvivik.socialcloud.sdk.model.chat.subchannel.AmitySubChannel

/**
 * Inside a topic, keeps the toolbar title on the topic's (sub-channel's) current name.
 */
internal class SubChannelObserver(private val activity: MainChatRoomActivity) :
    (@JvmSuppressWildcards AmitySubChannel) -> Unit {
    override fun invoke(subChannel: AmitySubChannel) {
        ToolbarDisplayNameUpdater(activity).invoke(subChannel)
    }
}
