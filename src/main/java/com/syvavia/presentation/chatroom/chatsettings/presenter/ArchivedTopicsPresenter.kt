/*
 * Publishes the group's archived topic count as text for the chat settings screen. Observation of
 * groupSettingsDB starts in the constructor, and each emitted settings record overwrites the count
 * string in ArchivedTopicsViewModel.
 */
package com.syvavia.presentation.chatroom.chatsettings.presenter

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.syvavia.presentation.chatroom.chatsettings.ChatSettingsContract
import com.syvavia.presentation.chatroom.chatsettings.viewmodel.ArchivedTopicsViewModel
import com.syvavia.presentation.chatroom.chatsettings.viewmodel.GroupDataViewModel

class ArchivedTopicsPresenter(
    val view: ChatSettingsContract.View,
    val lifecycleOwner: LifecycleOwner,
    val groupDataViewModel: GroupDataViewModel,
    val archivedTopicsViewModel: ArchivedTopicsViewModel
) : ChatSettingsContract.ArchivedTopicsPresenter {

    init {
        observeGroupData()
    }

    private fun observeGroupData() {
        // The count is stored as display text via toString, so 3 becomes "3" rather than a number.
        groupDataViewModel.groupSettingsDB.observe(lifecycleOwner, Observer { groupSettingsDB ->
            archivedTopicsViewModel.getArchivedTopicCount().value =
                groupSettingsDB.archivedTopicCount.toString()
        })
    }
}
