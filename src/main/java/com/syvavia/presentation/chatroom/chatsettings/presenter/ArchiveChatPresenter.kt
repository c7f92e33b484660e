/*
 * Keeps the archived flag and the archive and unarchive labels in step with the current group, and
 * runs the archive and unarchive use cases. Construction starts observing the group LiveData. Each
 * group record updates the archived flag and picks either the direct-chat or the group-chat
 * strings. archiveChat and unArchiveChat turn a use case publisher into LiveData bound to
 * lifecycleOwner. When a result arrives, the view is told to leave the chat room.
 */
package com.syvavia.presentation.chatroom.chatsettings.presenter

import android.content.res.Resources

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.Observer

import com.syvavia.Models.GroupType
import com.syvavia.domain.group.settings.archivegroup.ArchiveGroupUseCase
import com.syvavia.domain.group.settings.archivegroup.ArchiveGroupUseCaseRequest
import com.syvavia.domain.group.settings.archivegroup.ArchiveGroupUseCaseResult
import com.syvavia.domain.group.settings.archivegroup.UnArchiveGroupUseCase
import com.syvavia.domain.group.settings.archivegroup.UnArchiveGroupUseCaseRequest
import com.syvavia.domain.group.settings.archivegroup.UnArchiveGroupUseCaseResult
import com.syvavia.eko.R
import com.syvavia.presentation.chatroom.chatsettings.ChatSettingsContract
import com.syvavia.presentation.chatroom.chatsettings.viewmodel.ArchiveChatViewModel
import com.syvavia.presentation.chatroom.chatsettings.viewmodel.GroupDataViewModel

class ArchiveChatPresenter (
    val view: ChatSettingsContract.View,
    val lifecycleOwner: LifecycleOwner,
    val resources: Resources,
    val groupDataViewModel: GroupDataViewModel,
    val archiveChatViewModel: ArchiveChatViewModel,
    val archiveGroupUseCase: ArchiveGroupUseCase,
    val unArchiveGroupUseCase: UnArchiveGroupUseCase
) : ChatSettingsContract.ArchiveChatPresenter {
    /**
     * The observer is registered as soon as the presenter is built, and it is tied to
     * lifecycleOwner, so it stops when that owner is destroyed.
     */
    init {
        observeGroupData()
    }

    private fun observeGroupData() {
        // Observer callbacks run on the main thread, which setting .value on the view model
        // LiveData requires.
        groupDataViewModel.groupDB.observe(lifecycleOwner, Observer { groupDB ->
            archiveChatViewModel.isArchived().value = groupDB.archived
            val groupType = GroupType.fromApiString(groupDB.type)

            // Only DIRECT_V2 gets the direct-chat wording; every other type parsed from
            // groupDB.type gets the group-chat strings.
            if (groupType == GroupType.DIRECT_V2) {
                archiveChatViewModel.getArchiveLabel().value =
                    resources.getString(R.string.chat_settings_archive_direct_chat)
                archiveChatViewModel.getUnArchiveLabel().value =
                    resources.getString(R.string.chat_settings_unarchive_direct_chat)
            } else {
                archiveChatViewModel.getArchiveLabel().value =
                    resources.getString(R.string.chat_settings_archive_group_chat)
                archiveChatViewModel.getUnArchiveLabel().value =
                    resources.getString(R.string.chat_settings_unarchive_group_chat)
            }
        })
    }

    override fun archiveChat() {
        val request = ArchiveGroupUseCaseRequest(groupDataViewModel.groupId)
        // LiveDataReactiveStreams subscribes to the publisher only while the LiveData has an
        // active observer. The use case therefore runs while lifecycleOwner is at least started,
        // and each call makes a new LiveData and subscription.
        val data = LiveDataReactiveStreams.fromPublisher(archiveGroupUseCase.execute(request))
        data.observe(lifecycleOwner, Observer {
            result -> processArchiveChatResult(result)
        })
    }

    private fun processArchiveChatResult(result: ArchiveGroupUseCaseResult) {
        // Any emitted result leads to exitChatRoom, whatever it contains, and a publisher that
        // emits twice triggers it twice.
        view.exitChatRoom()
    }

    override fun unArchiveChat() {
        val request = UnArchiveGroupUseCaseRequest(groupDataViewModel.groupId)
        val data = LiveDataReactiveStreams.fromPublisher(unArchiveGroupUseCase.execute(request))
        data.observe(lifecycleOwner, Observer {
            result -> processUnArchiveChatResult(result)
        })
    }

    private fun processUnArchiveChatResult(result: UnArchiveGroupUseCaseResult) {
        // Same outcome as archiving: the view leaves the chat room once a result is emitted.
        view.exitChatRoom()
    }
}
