/*
 * Backs the channel's more menu. It holds the channel id used by every action, and delegates
 * leaving to LeaveChannelUseCase as a Completable that the fragment subscribes to. It also builds
 * the menu rows whose callbacks call back into the fragment.
 */
package com.syvavia.chatsdk.message.overlapping.more

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.elvivik.publicchat.uikit.domain.LeaveChannelUseCase
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannel
import com.syvavia.eko.R
import io.reactivex.rxjava3.core.Completable

class ChatRoomMoreViewModel constructor(val channelId: String): ViewModel() {

    fun leaveChannel(): Completable {
        return LeaveChannelUseCase().execute(channelId)
    }

    /**
     * Rows are added in a fixed order: edit (community and editable), media and files (always),
     * then leave (community only). A community the user can edit gets 3 rows, a community without
     * edit rights gets 2, and any other type gets only the media row.
     */
    @Suppress("DEPRECATION")
    fun getMoreItems(channelType: String, canEditChannel: Boolean, fragment: ChatRoomMoreFragment): List<MoreItem>{
        val list = mutableListOf<MoreItem>()
        if (canEditChannel && channelType == AmityChannel.Type.COMMUNITY.apiKey) {
            val editChannelItem = MoreItem(
                icon = R.drawable.ic_settings_more_edit_group,
                title = R.string.chatsdk_settings_more_edit_group,
                callback = { fragment.openProfileIntent(channelId) })
            list.add(editChannelItem)
        }

        val mediaAndFileItem = MoreItem(
            icon = R.drawable.ic_settings_more_media_and_files,
            title = R.string.chatsdk_settings_more_media_and_files,
            callback = { fragment.openMediaAndFiles(channelId) }
        )
        list.add(mediaAndFileItem)
        if (channelType == AmityChannel.Type.COMMUNITY.apiKey) {
            val leaveGroupItem = MoreItem(
                icon = R.drawable.ic_settings_more_leave_this_group,
                title = R.string.chatsdk_settings_more_leave_this_group,
                titleColor = R.color.chatkit_leave_chat_text_color2,
                callback = { fragment.leaveChannel() }
            )
            list.add(leaveGroupItem)
        }
        return list
    }

    /**
     * Returns a ChatRoomMoreViewModel whatever class is requested; the fragment requests exactly
     * that class.
     */
    class Factory(val channelId: String): ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T
                = ChatRoomMoreViewModel(channelId) as T
    }
}
