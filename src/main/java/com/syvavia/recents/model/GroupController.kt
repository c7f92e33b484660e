package com.syvavia.recents.model

import androidx.fragment.app.FragmentManager

import com.syvavia.Group.GroupNotificationDialogFragment
import com.syvavia.Models.GroupDB
import com.syvavia.data.group.datastore.local.GroupLocalDataStoreImpl
import com.syvavia.data.group.datastore.remote.GroupRemoteDataStoreImpl
import com.syvavia.data.group.repository.GroupRepositoryImpl
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import com.syvavia.eko.Fragments.ConfirmDialogFragmentV4
import com.syvavia.eko.Utils.Dialogs

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

/**
 * The actions of a chat's menu that ask first: notification level, archive, leave, and the pin
 * limit notice. Without a fragment manager nothing is shown.
 */
object GroupController {

    private const val CONFIRM_TAG = "com.syvavia.eko.ConfirmDialog"

    /** Asks for the notification level of [group]; [listener] gets the chosen item. */
    @JvmStatic
    fun updateNotification(
        fragmentManager: FragmentManager?,
        group: GroupDB,
        listener: GroupNotificationDialogFragment.NotifSettingSelected
    ) {
        fragmentManager ?: return
        GroupNotificationDialogFragment.newInstance(group._id, group.groupNotificationType?.apiKey)
            .also { it.setListener(listener) }
            .show(fragmentManager, GroupNotificationDialogFragment.TAG)
    }

    /** Asks for the notification level of [group]; [onSelected] gets the dialog and the chosen item. */
    @JvmStatic
    fun updateNotification(
        fragmentManager: FragmentManager?,
        group: GroupDB,
        onSelected: (GroupNotificationDialogFragment?, Int) -> Unit
    ) {
        updateNotification(fragmentManager, group, object : GroupNotificationDialogFragment.NotifSettingSelected {
            override fun setNotifOpt(notificationDialogFragment: GroupNotificationDialogFragment, which: Int) {
                onSelected(notificationDialogFragment, which)
            }
        })
    }

    /** Archives group [groupId] once the user confirms [confirmText]. */
    @JvmStatic
    fun archiveGroup(fragmentManager: FragmentManager?, confirmText: String, groupId: String) {
        fragmentManager ?: return
        ConfirmDialogFragmentV4.newInstance({ doConfirm ->
            if (doConfirm) {
                repository().archiveGroup(groupId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({}, { error -> onError(fragmentManager, error) })
            }
        }, confirmText).show(fragmentManager, CONFIRM_TAG)
    }

    /** Leaves group [groupId] once the user confirms ([title], [confirm]). */
    @JvmStatic
    fun leaveGroup(fragmentManager: FragmentManager?, groupId: String, title: String, confirm: String) {
        fragmentManager ?: return
        ConfirmDialogFragmentV4.newInstance({ doConfirm ->
            if (doConfirm) {
                repository().leaveGroup(groupId, EkoSharedPreferencesSingleWrapper.myUserId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({}, { error -> onError(fragmentManager, error) })
            }
        }, title, confirm).show(fragmentManager, CONFIRM_TAG)
    }

    /** Tells that no more chats can be pinned. */
    @JvmStatic
    fun maxPinLimitReached(fragmentManager: FragmentManager?, title: String, message: String) {
        fragmentManager ?: return
        ConfirmDialogFragmentV4.newInstance({ }, title, message).show(fragmentManager, CONFIRM_TAG)
    }

    private fun repository() = GroupRepositoryImpl(GroupLocalDataStoreImpl(), GroupRemoteDataStoreImpl())

    private fun onError(fragmentManager: FragmentManager, error: Throwable) {
        Timber.e(error)
        Dialogs.showError(fragmentManager, error.message)
    }
}
