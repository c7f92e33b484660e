/*
 * Shows and updates a group's notification setting. Observers registered in the constructor turn
 * the group's notification api string into a muted flag and a localized label.
 * updateNotificationSettings sends the pending api value in tempApiValue through the use case and
 * shows progress while it loads. On success it rewrites the label from that pending value. The use
 * case publisher is wrapped in LiveData, so delivery follows lifecycleOwner.
 */
package com.syvavia.presentation.chatroom.chatsettings.presenter

import android.content.res.Resources

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.Observer

import com.syvavia.Models.GroupNotificationType
import com.syvavia.domain.group.settings.updatenotificationsettings.UpdateNotificationSettingsUseCase
import com.syvavia.domain.group.settings.updatenotificationsettings.UpdateNotificationSettingsUseCaseRequest
import com.syvavia.domain.group.settings.updatenotificationsettings.UpdateNotificationSettingsUseCaseResult
import com.syvavia.presentation.chatroom.chatsettings.ChatSettingsContract
import com.syvavia.presentation.chatroom.chatsettings.viewmodel.GroupDataViewModel
import com.syvavia.presentation.chatroom.chatsettings.viewmodel.NotificationSettingsViewModel

class NotificationSettingsPresenter(
        val view: ChatSettingsContract.View,
        val lifecycleOwner: LifecycleOwner,
        val resources: Resources,
        val groupDataViewModel: GroupDataViewModel,
        val notificationSettingsViewModel: NotificationSettingsViewModel,
        val updateNotificationSettingsUseCase: UpdateNotificationSettingsUseCase
) : ChatSettingsContract.NotificationSettingsPresenter {

    init {
        observeGroupData()
    }

    private fun observeGroupData() {
        groupDataViewModel.groupDB.observe(lifecycleOwner, Observer {
            val notificationType = GroupNotificationType.fromApiString(it.notification)
            // Anything other than ALL counts as muted, so every other notification type sets this
            // to true.
            notificationSettingsViewModel.muted.value = notificationType != GroupNotificationType.ALL

            notificationSettingsViewModel.settingsValue.value = resources.getString(notificationType.stringResV2)
        })
    }

    override fun updateNotificationSettings() {
        // tempApiValue must be set before this is called, because a null value throws
        // NullPointerException at the !!.
        val request = UpdateNotificationSettingsUseCaseRequest(groupDataViewModel.getGroupId(), notificationSettingsViewModel.tempApiValue.value!!)
        val data = LiveDataReactiveStreams.fromPublisher(updateNotificationSettingsUseCase.execute(request))
        // Observing makes the LiveData active, and that is what subscribes it to the use case
        // publisher.
        data.observe(lifecycleOwner, Observer {
            // stop observing once the update has finished
            processUpdateNotificationSettings(it) { data.removeObservers(lifecycleOwner) }
        })
    }


    private fun processUpdateNotificationSettings(result: UpdateNotificationSettingsUseCaseResult, onResultSuccess: () -> Unit) {

        when (result.status) {
            UpdateNotificationSettingsUseCase.Status.LOADING -> {
                view.displayProgressDialog()
            }
            UpdateNotificationSettingsUseCase.Status.SUCCESS -> {
                view.dismissProgressDialog()
                // The label comes from the value that was sent, not from groupDB.
                val groupNotificationType = GroupNotificationType.fromApiString(notificationSettingsViewModel.tempApiValue.value!!)

                notificationSettingsViewModel.settingsValue.value = resources.getString(groupNotificationType.stringResV2)

                onResultSuccess()
            }
            UpdateNotificationSettingsUseCase.Status.FAIL -> {
                view.dismissProgressDialog()
                // FAIL also removes the observers, so a finished update with either outcome stops
                // observation. No error dialog is shown on this path.
                onResultSuccess()
            }
            else -> Unit
        }
    }

}
