/*
 * Shows a failure as an alert dialog built from its arguments. create and newInstance put the
 * title and message into the arguments bundle, and onCreateDialog reads them back each time the
 * dialog is built, so they outlast the fragment being recreated.
 */
package com.syvavia.eko.Fragments

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.syvavia.eko.R

/** Tells the user that something failed: an optional title, the message and an OK button. */
class ErrorDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        // A null title, which newInstance always passes, falls back to the general_error string.
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getString(EXTRA_TITLE) ?: getString(R.string.general_error))
            .setMessage(args.getString(EXTRA_MESSAGE))
            .setPositiveButton(R.string.profile_ok) { dialog, _ -> dialog.dismiss() }
            .create()
    }

    companion object {
        private const val EXTRA_TITLE = "android.intent.extra.TITLE"
        private const val EXTRA_MESSAGE = "android.intent.extra.TEXT"

        /**
         * The same as create(null, message), so the dialog shows the general error title.
         */
        @JvmStatic
        fun newInstance(message: String?): ErrorDialogFragment = create(null, message)

        @JvmStatic
        fun create(title: String?, message: String?): ErrorDialogFragment = ErrorDialogFragment().apply {
            arguments = Bundle().apply {
                putString(EXTRA_TITLE, title)
                putString(EXTRA_MESSAGE, message)
            }
        }
    }
}
