/*
 * Wraps the activity's initSettingsTabLayout as a function value taking an AmityChannel, so it can
 * be passed as a callback.
 */
package com.syvavia.chatsdk.message.overlapping

import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannel

internal class InitSettingsTabLayoutFunction(private val activity: MainChatRoomActivity) :
    (@JvmSuppressWildcards AmityChannel) -> Unit {
    override fun invoke(channel: AmityChannel) {
        activity.initSettingsTabLayout(channel)
    }
}
