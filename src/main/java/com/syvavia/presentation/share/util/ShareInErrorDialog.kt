package com.syvavia.presentation.share.util

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * The errors of sharing content into a chat from another app: too many images, videos or files
 * at once (the limit is 20 of a kind). Each shows a one-button alert.
 */
object ShareInErrorDialog {

    /** The largest number of items one share can send. */
    const val MAX_COUNT = 20

    private const val TAG = "ShareInErrorDialog"

    @JvmStatic
    fun showImageCountExceedLimit(fragmentManager: FragmentManager, context: Context) =
        show(fragmentManager, context.getString(com.syvavia.eko.R.string.card_image_exceed_limit))

    @JvmStatic
    fun showVideoCountExceedLimit(fragmentManager: FragmentManager, context: Context) =
        show(fragmentManager, countMessage(context))

    @JvmStatic
    fun showFileCountExceedLimit(fragmentManager: FragmentManager, context: Context) =
        show(fragmentManager, countMessage(context))

    private fun countMessage(context: Context): String =
        context.getString(com.syvavia.eko.R.string.share_in_count_exceed_limit, MAX_COUNT)

    private fun show(fragmentManager: FragmentManager, message: String) {
        if (fragmentManager.isStateSaved || fragmentManager.findFragmentByTag(TAG) != null) return
        ErrorDialogFragment.newInstance(message).show(fragmentManager, TAG)
    }

    /** The alert itself; a fragment so it survives rotation. */
    class ErrorDialogFragment : DialogFragment() {

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            AlertDialog.Builder(requireContext())
                .setTitle(com.syvavia.eko.R.string.general_error)
                .setMessage(arguments?.getString(ARG_MESSAGE).orEmpty())
                .setPositiveButton(com.syvavia.eko.R.string.ok) { dialog, _ -> dialog.dismiss() }
                .create()

        companion object {
            private const val ARG_MESSAGE = "message"

            fun newInstance(message: String) = ErrorDialogFragment().apply {
                arguments = Bundle().apply { putString(ARG_MESSAGE, message) }
            }
        }
    }
}
