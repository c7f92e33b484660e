package com.syvavia.eko.Utils

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.syvavia.common.voip.EkoVoip
import com.syvavia.eko.Fragments.ErrorDialogFragment
import com.syvavia.eko.R

/** Dialogs the app shows in many places. */
object Dialogs {
    private const val ERROR_TAG = "com.syvavia.eko.ERROR_DIALOG"

    /** Shows an error message (nothing when there is no fragment manager). */
    @JvmStatic
    fun showError(fragmentManager: FragmentManager?, message: String?) {
        fragmentManager ?: return
        show(fragmentManager, ErrorDialogFragment.newInstance(message), ERROR_TAG)
    }

    /** Shows a dialog, even when the state is already saved. */
    @JvmStatic
    fun show(fragmentManager: FragmentManager, dialog: DialogFragment, tag: String) {
        fragmentManager.beginTransaction().add(dialog, tag).commitAllowingStateLoss()
    }

    /** Lets the user choose a voice or a video call in a group, then starts it. */
    @JvmStatic
    fun showSelectCallDialog(context: Context?, groupId: String) {
        context ?: return
        val options = arrayOf(context.getString(R.string.general_voice_call), context.getString(R.string.general_video_call))
        AlertDialog.Builder(context)
            .setItems(options) { dialog, which ->
                EkoVoip.call(groupId, true, which == 1)
                dialog.dismiss()
            }
            .show()
    }
}
