/*
 * Keeps MediaViewModel.mediaCount in step with the group settings in GroupDataViewModel and
 * converts the count to text for display. The observer is registered in the constructor and lasts
 * as long as lifecycleOwner.
 */
package com.syvavia.presentation.chatroom.chatsettings.presenter

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.syvavia.presentation.chatroom.chatsettings.ChatSettingsContract
import com.syvavia.presentation.chatroom.chatsettings.viewmodel.GroupDataViewModel
import com.syvavia.presentation.chatroom.chatsettings.viewmodel.MediaViewModel

class MediaPresenter(
        val view: ChatSettingsContract.View,
        val lifecycleOwner: LifecycleOwner,
        val groupDataViewModel: GroupDataViewModel,
        val mediaViewModel: MediaViewModel
) : ChatSettingsContract.MediaPresenter {
    init {
        observeGroupData()
    }

    private fun observeGroupData() {
        groupDataViewModel.groupSettingsDB.observe(lifecycleOwner, Observer {
            // For example, a mediaCount of 12 becomes the string "12".
            mediaViewModel.mediaCount.value = "${it.mediaCount}"
        })
    }
}
