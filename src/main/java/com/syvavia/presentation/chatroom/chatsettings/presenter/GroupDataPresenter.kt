/*
 * Loads the group record, its settings and its permissions for groupDataViewModel.groupId and
 * publishes them into the shared GroupDataViewModel, which the other chat-settings presenters
 * observe. The init block starts all three fetches at construction. Each use case publisher is
 * wrapped with LiveDataReactiveStreams, observed with lifecycleOwner, and each emission is sent to
 * the matching process method. The three fetches are independent, so their results can arrive in
 * any order and consumers see partial data until all have landed.
 */
package com.syvavia.presentation.chatroom.chatsettings.presenter

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.Observer
import com.syvavia.domain.group.getgroup.GetGroupUseCase
import com.syvavia.domain.group.getgroup.GetGroupUseCaseRequest
import com.syvavia.domain.group.getgroup.GetGroupUseCaseResult
import com.syvavia.domain.group.permission.getgrouppermission.GetGroupPermissionUseCaseRequest
import com.syvavia.domain.group.permission.getgrouppermission.GetGroupPermissionUseCaseResult
import com.syvavia.domain.group.permission.getgrouppermission.GetGroupPermissionsUseCase
import com.syvavia.domain.group.settings.getgroupsettings.GetGroupSettingsUseCase
import com.syvavia.domain.group.settings.getgroupsettings.GetGroupSettingsUseCaseRequest
import com.syvavia.domain.group.settings.getgroupsettings.GetGroupSettingsUseCaseResult
import com.syvavia.presentation.chatroom.chatsettings.ChatSettingsContract
import com.syvavia.presentation.chatroom.chatsettings.viewmodel.GroupDataViewModel

class GroupDataPresenter(val view: ChatSettingsContract.View,
                         val lifecycleOwner: LifecycleOwner,
                         val groupDataViewModel: GroupDataViewModel,
                         val getGroupUseCase: GetGroupUseCase,
                         val getGroupSettingsUseCase: GetGroupSettingsUseCase,
                         val getGroupPermissionsUseCase: GetGroupPermissionsUseCase)
    : ChatSettingsContract.GroupDataPresenter{

    /**
     * Every fetch reads groupDataViewModel.groupId, so it must be set before this presenter is
     * constructed.
     */
    init {
        getGroup()
        getGroupSettings()
        getGroupPermissions()
    }

    private fun getGroup(){
        val request = GetGroupUseCaseRequest(groupId = groupDataViewModel.groupId)
        LiveDataReactiveStreams.fromPublisher(getGroupUseCase.execute(request))
                .observe(lifecycleOwner, Observer {
                        processGetGroupResult(it)
                })
    }

    private fun processGetGroupResult(result: GetGroupUseCaseResult) {
        when (result.status){
            GetGroupUseCase.Status.DATA_FOUND ->{
                // A deleted group, a missing groupDB, or any status other than DATA_FOUND is
                // ignored, which leaves groupDB and title at their previous values.
                result.groupDB?.also {groupDB->
                    if (!groupDB.isDeleted){
                        // groupDB is set before title, and active groupDB observers such as
                        // DirectChatPresenter and EngagementPresenter react to this assignment.
                        groupDataViewModel.groupDB.value = groupDB
                        groupDataViewModel.title.value = groupDB.name
                    }
                }
            }
            else->{

            }
        }
    }

    private fun getGroupSettings(){
        val request = GetGroupSettingsUseCaseRequest(groupId = groupDataViewModel.groupId)
        LiveDataReactiveStreams.fromPublisher(getGroupSettingsUseCase.execute(request))
                .observe(lifecycleOwner, Observer {
                    processGetGroupSettingsResult(it)
                })
    }

    private fun processGetGroupSettingsResult(result: GetGroupSettingsUseCaseResult) {
        when (result.status){
            GetGroupSettingsUseCase.Status.FOUND_DATA ->{
                // Only a FOUND_DATA result with non-null settings reaches groupSettingsDB, whose
                // userCount DirectChatPresenter uses as its member count.
                result.groupSettingsDB?.also {
                    groupDataViewModel.groupSettingsDB.value = it
                }
            }
            else->{

            }
        }
    }

    private fun getGroupPermissions(){
        val request = GetGroupPermissionUseCaseRequest(groupId = groupDataViewModel.groupId)
        LiveDataReactiveStreams.fromPublisher(getGroupPermissionsUseCase.execute(request))
                .observe(lifecycleOwner, Observer {
                    processGetGroupPermissionsResult(it)
                })
    }

    private fun processGetGroupPermissionsResult(result: GetGroupPermissionUseCaseResult) {
        when (result.status){
            GetGroupPermissionsUseCase.Status.RESULT_READY ->{
                // On RESULT_READY the permissions are stored as the result carries them, with no
                // null check; other statuses keep the previous permissions.
                groupDataViewModel.groupPermissions.value = result.permissions
            }
            else->{

            }
        }
    }
}
