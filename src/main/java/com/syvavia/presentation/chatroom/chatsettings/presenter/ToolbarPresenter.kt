/*
 * Sets the chat settings toolbar title from the group type whenever the group data in
 * GroupDataViewModel changes. It uses an observer registered in the constructor that lasts as long
 * as lifecycleOwner.
 */
package com.syvavia.presentation.chatroom.chatsettings.presenter

import android.content.res.Resources

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.syvavia.Models.GroupType
import com.syvavia.eko.R
import com.syvavia.presentation.chatroom.chatsettings.ChatSettingsContract
import com.syvavia.presentation.chatroom.chatsettings.viewmodel.GroupDataViewModel

class ToolbarPresenter(
        val view: ChatSettingsContract.ToolbarView,
        val lifecycleOwner: LifecycleOwner,
        val resources: Resources,
        val groupDataViewModel: GroupDataViewModel
) : ChatSettingsContract.ToolbarPresenter {

    init {
        observeGroupData()
    }


    private fun observeGroupData() {
        groupDataViewModel.groupDB.observe(lifecycleOwner, Observer {
            // DIRECT_V2 groups get the direct-chat title; every other type gets the group-chat
            // title.
            view.setToolbarTitle(if (GroupType.fromApiString(it.type) == GroupType.DIRECT_V2)
                resources.getString(R.string.chat_settings_direct_chat_title)
            else
                resources.getString(R.string.chat_settings_group_chat_title)
            )
        })
    }

}
