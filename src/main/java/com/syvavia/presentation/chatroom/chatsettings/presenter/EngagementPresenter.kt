/*
 * Drives the visibility of the engagement section from the group record that GroupDataPresenter
 * writes into GroupDataViewModel. It observes groupDB with plain observe, so every new group value
 * re-evaluates visibility for as long as the owner is active.
 */
package com.syvavia.presentation.chatroom.chatsettings.presenter

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.syvavia.Models.GroupType
import com.syvavia.presentation.chatroom.chatsettings.ChatSettingsContract
import com.syvavia.presentation.chatroom.chatsettings.viewmodel.EngagementViewModel
import com.syvavia.presentation.chatroom.chatsettings.viewmodel.GroupDataViewModel

class EngagementPresenter(val view: ChatSettingsContract.View,
                          val lifecycleOwner: LifecycleOwner,
                          val groupDataViewModel: GroupDataViewModel,
                          val engagementViewModel: EngagementViewModel): ChatSettingsContract.EngagementPresenter {

    init {
        observeGroupData()
    }

    private fun observeGroupData(){
        groupDataViewModel.groupDB.observe(lifecycleOwner, Observer {
            // This is reset first, so a direct chat, which sets nothing below, ends hidden even if
            // an earlier group value had shown the section.
            engagementViewModel.isVisible.value = false
            when (GroupType.fromApiString(it.type)) {
                GroupType.DIRECT_V2 -> {
                    // Engagement stays hidden for direct chats
                }
                else -> {
                    // Example: a non-direct group with showEngagement false stays hidden, and one
                    // with showEngagement true becomes visible.
                    engagementViewModel.isVisible.value = it.showEngagement
                }
            }
        })
    }
}
