/*
 * Drives the leave-chat row of the chat settings screen. Observers registered in the constructor
 * turn group data from the shared GroupDataViewModel into visibility and direct-chat flags on
 * LeaveChatViewModel, and they last as long as lifecycleOwner. leaveChat runs LeaveGroupUseCase
 * for the current group and maps each status it emits onto progress, exit or error calls on the
 * view.
 */
package com.syvavia.presentation.chatroom.chatsettings.presenter

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.syvavia.Models.GroupType
import com.syvavia.domain.group.permission.GroupPermission
import com.syvavia.domain.group.settings.leavegroup.LeaveGroupUseCase
import com.syvavia.domain.group.settings.leavegroup.LeaveGroupUseCaseRequest
import com.syvavia.domain.group.settings.leavegroup.LeaveGroupUseCaseResult
import com.syvavia.presentation.chatroom.chatsettings.ChatSettingsContract
import com.syvavia.presentation.chatroom.chatsettings.viewmodel.GroupDataViewModel
import com.syvavia.presentation.chatroom.chatsettings.viewmodel.LeaveChatViewModel
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.android.FragmentEvent
import com.trello.rxlifecycle3.kotlin.bindUntilEvent

import io.reactivex.android.schedulers.AndroidSchedulers

import timber.log.Timber

class LeaveChatPresenter(
        val view: ChatSettingsContract.View,
        val lifecycleOwner: LifecycleOwner,
        val provider: LifecycleProvider<FragmentEvent>,
        val groupDataViewModel: GroupDataViewModel,
        val leaveChatViewModel: LeaveChatViewModel,
        val leaveGroupUseCase: LeaveGroupUseCase
) : ChatSettingsContract.LeaveChatPresenter {

    init {
        observeGroupData()
    }


    private fun observeGroupData() {
        // The row is shown only when the permission collection contains LEAVE_GROUP, so an empty
        // collection hides it.
        groupDataViewModel.groupPermissions.observe(lifecycleOwner, Observer {
            leaveChatViewModel.isVisible.value = it.contains(GroupPermission.LEAVE_GROUP)
        })
        groupDataViewModel.groupDB.observe(lifecycleOwner, Observer {
            // The flag is true only when the type maps to DIRECT_V2.
            leaveChatViewModel.isDirectChat.value = GroupType.fromApiString(it.type) == GroupType.DIRECT_V2
        })
    }

    override fun leaveChat() {
        // The group id is read when leaveChat is called, not cached, so it is whatever
        // GroupDataViewModel holds at that moment.
        val request = LeaveGroupUseCaseRequest(groupDataViewModel.getGroupId())
        leaveGroupUseCase.execute(request)
                .observeOn(AndroidSchedulers.mainThread())
                // dispose once the fragment is destroyed
                .bindUntilEvent(provider, FragmentEvent.DESTROY)
                .doOnSubscribe { }
                .doOnCancel { }
                .doOnTerminate { }
                .subscribe({ processLeaveGroupResult(it) }, { Timber.e(it) })
    }

    private fun processLeaveGroupResult(result: LeaveGroupUseCaseResult) {

        // LOADING shows the progress dialog, and both terminal statuses dismiss it before exiting
        // the room or showing an error. Any other status is ignored.
        when (result.status) {
            LeaveGroupUseCase.Status.LOADING -> {
                view.displayProgressDialog()
            }
            LeaveGroupUseCase.Status.SUCCESS -> {
                view.dismissProgressDialog()
                view.exitChatRoom()
            }
            LeaveGroupUseCase.Status.FAIL -> {
                view.dismissProgressDialog()
                view.displayErrorDialog()
            }
            else -> Unit
        }
    }

}
