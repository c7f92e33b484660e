/*
 * Shows a single-choice AlertDialog of NotificationLevel labels, with the level passed to
 * newInstance checked, and hands the tapped index to the listener set through setListener. The
 * listener turns the index back into a level with getNotificationLevel. The dialog stays open
 * until something dismisses it, as NotificationSettingsLevelUCObserver does once the change ends.
 */
package com.syvavia.Group

import android.app.Dialog
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import com.syvavia.Models.GroupNotificationType
import com.syvavia.eko.R

/**
 * Lets the user pick the notification level of group [getGroupId]: one item per
 * [GroupViewController.NotificationLevel], the current level checked. The choice goes to the
 * [NotifSettingSelected] listener with the item's index.
 */
class GroupNotificationDialogFragment : DialogFragment() {

    interface NotifSettingSelected {
        fun setNotifOpt(notificationDialogFragment: GroupNotificationDialogFragment, which: Int)
    }

    /**
     * Kept only in this instance, not in the arguments; with no listener set, a tap just dismisses
     * the dialog.
     */
    private var listener: NotifSettingSelected? = null

    fun setListener(listener: NotifSettingSelected?) {
        this.listener = listener
    }

    fun getGroupId(): String = arguments?.getString(GROUP_ID) ?: ""

    /**
     * Indexes the enum's declaration order, which is also the order of the dialog items; for
     * example, 1 gives LOW, and any index out of range gives ALL.
     */
    fun getNotificationLevel(which: Int): GroupViewController.NotificationLevel =
        GroupViewController.NotificationLevel.values().getOrElse(which) { GroupViewController.NotificationLevel.ALL }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val levels = GroupViewController.NotificationLevel.values()
        val labels = levels.map { level ->
            getString(GroupNotificationType.fromApiString(level.apiValue).stringRes)
        }.toTypedArray()
        // fromApiValue falls back to ALL for a null or unknown value, so indexOf always finds an
        // item to check.
        val current = GroupViewController.NotificationLevel.fromApiValue(arguments?.getString(CURRENT_LEVEL))
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.general_notifications)
            .setSingleChoiceItems(labels, levels.indexOf(current)) { _, which ->
                listener?.setNotifOpt(this, which) ?: dismissAllowingStateLoss()
            }
            .setNegativeButton(R.string.general_default_dialog_cancel) { _, _ -> dismissAllowingStateLoss() }
            .create()
    }

    companion object {
        private const val GROUP_ID = "groupId"
        private const val CURRENT_LEVEL = "currentLevel"
        const val TAG = "com.syvavia.eko.GroupNotificationDialog"

        @JvmStatic
        fun newInstance(groupId: String, currentLevel: String?): GroupNotificationDialogFragment =
            GroupNotificationDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(GROUP_ID, groupId)
                    putString(CURRENT_LEVEL, currentLevel)
                }
            }
    }
}
