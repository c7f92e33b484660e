/*
 * Derives the members row state from three GroupDataViewModel sources, each observed from the
 * constructor for the life of lifecycleOwner. The group type decides visibility, the settings
 * supply the member count as text, and the permissions decide whether members can be managed. Each
 * source updates its own MembersViewModel field independently of the others.
 */
package com.syvavia.presentation.chatroom.chatsettings.presenter

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.syvavia.Models.GroupType
import com.syvavia.domain.group.permission.GroupPermission
import com.syvavia.presentation.chatroom.chatsettings.ChatSettingsContract
import com.syvavia.presentation.chatroom.chatsettings.viewmodel.GroupDataViewModel
import com.syvavia.presentation.chatroom.chatsettings.viewmodel.MembersViewModel

class MembersPresenter(
        val view: ChatSettingsContract.View,
        val lifecycleOwner: LifecycleOwner,
        val groupDataViewModel: GroupDataViewModel,
        val membersViewModel: MembersViewModel
) : ChatSettingsContract.MembersPresenter {
    init {
        observeGroupData()
    }

    private fun observeGroupData() {
        groupDataViewModel.groupDB.observe(lifecycleOwner, Observer {
            // Direct chats hide the row; every other type shows it.
            if (GroupType.fromApiString(it.type) == GroupType.DIRECT_V2)
                membersViewModel.isVisible.value = false
            else
                membersViewModel.isVisible.value = true

        })
        groupDataViewModel.groupSettingsDB.observe(lifecycleOwner, Observer {
            membersViewModel.memberCount.value = "${it.userCount}"
        })
        groupDataViewModel.groupPermissions.observe(lifecycleOwner, Observer {
            // This is true only when MANAGE_MEMBER is among the permissions.
            membersViewModel.canManageMember.value = it.contains(GroupPermission.MANAGE_MEMBER)
        })
    }


}
