package com.syvavia.workflow.presentation.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import com.syvavia.workflow.R

/**
 * A yes/no question. The callback runs once: true for the confirm button, false for cancel, back,
 * a touch outside or the screen being recreated.
 */
class ConfirmDialogFragment : DialogFragment() {

  /** Interface for the answer. */
  interface ConfirmDialogCallback {
    fun run(doConfirm: Boolean)
  }

  private var callback: ConfirmDialogCallback? = null
  private var answered = false

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The system recreates the dialog without its callback, so that one closes instead of taking
    // an answer nobody hears; its first instance told the callback false as it closed.
    if (callback == null) dismiss()
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val title = arguments?.getString(EXTRA_TITLE).orEmpty()
    val message = arguments?.getString(EXTRA_MESSAGE).orEmpty()
    return AlertDialog.Builder(requireContext())
      .setTitle(title.ifEmpty { null })
      .setMessage(message)
      .setPositiveButton(R.string.general_default_dialog_confirm) { _, _ -> answer(true) }
      .setNegativeButton(R.string.general_default_dialog_cancel) { _, _ -> answer(false) }
      .create()
  }

  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    answer(false)
  }

  private fun answer(confirm: Boolean) {
    if (answered) return
    answered = true
    callback?.run(confirm)
  }

  companion object {
    private const val EXTRA_TITLE = "workflow.confirm.title"
    private const val EXTRA_MESSAGE = "workflow.confirm.message"

    fun newInstance(callback: ConfirmDialogCallback, title: String, message: String): ConfirmDialogFragment =
      ConfirmDialogFragment().apply {
        this.callback = callback
        arguments = Bundle().apply {
          putString(EXTRA_TITLE, title)
          putString(EXTRA_MESSAGE, message)
        }
      }
  }
}
