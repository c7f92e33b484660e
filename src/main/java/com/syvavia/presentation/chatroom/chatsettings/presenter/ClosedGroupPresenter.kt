/*
 * Drives the closed-group toggle in chat settings from the shared group data and sends changes to
 * it through a use case. Construction subscribes to the settings LiveData, copying isMemberManaged
 * into isOpenGroup, and to the permission set, which decides whether the toggle is visible.
 * updateClosedGroupSettings sends the current isOpenGroup value. A FAIL result inverts that value,
 * so the toggle shows its earlier state again.
 */
package com.syvavia.presentation.chatroom.chatsettings.presenter

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.Observer
import com.syvavia.domain.group.permission.GroupPermission
import com.syvavia.domain.group.settings.updateclosedgroupsettings.UpdateClosedGroupSettingsUseCase
import com.syvavia.domain.group.settings.updateclosedgroupsettings.UpdateClosedGroupSettingsUseCaseRequest
import com.syvavia.domain.group.settings.updateclosedgroupsettings.UpdateClosedGroupSettingsUseCaseResult
import com.syvavia.presentation.chatroom.chatsettings.ChatSettingsContract
import com.syvavia.presentation.chatroom.chatsettings.viewmodel.ClosedGroupSettingsViewModel
import com.syvavia.presentation.chatroom.chatsettings.viewmodel.GroupDataViewModel

class ClosedGroupPresenter(
        val view: ChatSettingsContract.View,
        val lifecycleOwner: LifecycleOwner,
        val groupDataViewModel: GroupDataViewModel,
        val closedGroupSettingsViewModel: ClosedGroupSettingsViewModel,
        val updateClosedGroupSettingsUseCase: UpdateClosedGroupSettingsUseCase
): ChatSettingsContract.ClosedGroupSettingsPresenter {

    init {
        observeGroupData()
    }

    //Observers

    private fun observeGroupData() {
        groupDataViewModel.groupSettingsDB.observe(
                lifecycleOwner,
                Observer {
                    // isOpenGroup is a copy of isMemberManaged, so each new settings emission
                    // overwrites any local toggle state.
                    closedGroupSettingsViewModel.isOpenGroup.value =
                            it.globalSettings.isMemberManaged
                }
        )

        groupDataViewModel.groupPermissions.observe(
                lifecycleOwner,
                Observer {
                    // Only users who hold MANAGE_CLOSED_GROUP_SETTINGS see the toggle.
                    closedGroupSettingsViewModel.isVisible.value =
                            it.contains(GroupPermission.MANAGE_CLOSED_GROUP_SETTINGS)
                }
        )
    }

    //Public methods

    override fun updateClosedGroupSettings() {
        // Sends whatever isOpenGroup holds when called; the !! throws if nothing has set it yet.
        val request = UpdateClosedGroupSettingsUseCaseRequest(
                groupDataViewModel.groupId,
                closedGroupSettingsViewModel.isOpenGroup.value!!
        )

        LiveDataReactiveStreams.fromPublisher(updateClosedGroupSettingsUseCase.execute(request))
                .observe(
                        lifecycleOwner,
                        Observer { processUpdateClosedGroupSettings(it) }
                )
    }

    //Private methods

    private fun processUpdateClosedGroupSettings(result: UpdateClosedGroupSettingsUseCaseResult) {
        // Only FAIL changes state, by negating the current value. For example, a request sent with
        // true leaves false, provided isOpenGroup still holds the sent value when the result
        // arrives. Every other status does nothing.
        when (result.status) {
            UpdateClosedGroupSettingsUseCase.Status.FAIL -> {
                // Revert the toggle when the update fails
                closedGroupSettingsViewModel.isOpenGroup.value =
                        !closedGroupSettingsViewModel.isOpenGroup.value!!
            }
            else -> {
            }
        }
    }
}
