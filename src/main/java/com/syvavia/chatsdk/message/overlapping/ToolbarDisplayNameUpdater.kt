/*
 * Callback that copies a sub-channel's display name into the activity's toolbar name view on each
 * call, replacing any earlier text.
 */
package com.syvavia.chatsdk.message.overlapping

import com.elvivik.socialcloud.sdk.model.chat.subchannel.AmitySubChannel

internal class ToolbarDisplayNameUpdater(private val activity: MainChatRoomActivity) :
    (@JvmSuppressWildcards AmitySubChannel) -> Unit {
    override fun invoke(it: AmitySubChannel) {
        activity.viewBinding.activityMessageChannelDisplayNameTextView.text = it.displayName
    }
}
