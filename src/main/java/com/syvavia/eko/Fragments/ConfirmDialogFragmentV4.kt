package com.syvavia.eko.Fragments

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.syvavia.eko.R
import com.syvavia.util.Colors

/**
 * Asks the user to confirm: a title, a message, and a confirm and a cancel button (labels
 * optional). The callback hears true for confirm and false for cancel or dismissal, once.
 */
class ConfirmDialogFragmentV4 : DialogFragment() {

    fun interface ConfirmDialogCallback {
        fun run(doConfirm: Boolean)
    }

    private var callback: ConfirmDialogCallback? = null
    private var answered = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The system recreates the dialog without its callback, so that one closes instead of
        // taking an answer nobody hears; its first instance told the callback false as it closed.
        if (callback == null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val texts = requireArguments().getStringArray(EXTRA_TEXTS) ?: emptyArray()
        return AlertDialog.Builder(requireContext())
            .setTitle(texts.getOrNull(0))
            .setMessage(texts.getOrNull(1))
            .setPositiveButton(texts.getOrNull(2) ?: getString(R.string.general_default_dialog_confirm)) { _, _ -> answer(true) }
            .setNegativeButton(texts.getOrNull(3) ?: getString(R.string.general_default_dialog_cancel)) { _, _ -> answer(false) }
            .create().also { dialog ->
            dialog.setOnShowListener {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(Colors.action())
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.setTextColor(Colors.action())
            }
        }
    }

    override fun onDismiss(dialog: android.content.DialogInterface) {
        super.onDismiss(dialog)
        answer(false)
    }

    private fun answer(confirmed: Boolean) {
        if (answered) return
        answered = true
        callback?.run(confirmed)
    }

    companion object {
        const val FRAG_TAG = "com.syvavia.eko.ConfirmDialog"
        private const val EXTRA_TEXTS = "com.syvavia.eko.extra.CONFIRM_TEXTS"

        /** texts: the title, then the message, the confirm label and the cancel label (each optional). */
        @JvmStatic
        fun newInstance(callback: ConfirmDialogCallback, vararg texts: String): ConfirmDialogFragmentV4 =
            ConfirmDialogFragmentV4().apply {
                this.callback = callback
                arguments = Bundle().apply { putStringArray(EXTRA_TEXTS, arrayOf(*texts)) }
            }
    }
}
