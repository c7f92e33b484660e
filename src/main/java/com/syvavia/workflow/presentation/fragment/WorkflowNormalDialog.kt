/*
 * Shows an AlertDialog with a title, a message, one positive button and a cancelable flag, and
 * reports the button click and every dismissal to an OnDialogListener. The four values reach the
 * fragment as arguments from newInstance or Builder and are read back in onCreate. They are also
 * written to the saved state, so a recreated fragment uses that copy instead of the arguments.
 * onCreateDialog runs after onCreate, so the fields are already set when the AlertDialog builder
 * reads them.
 */
package com.syvavia.workflow.presentation.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * Normal dialog.
 */
class WorkflowNormalDialog : DialogFragment() {
  /**
   * Callbacks for the host: onDoneClick fires from the positive button, and onDismiss fires on
   * every dismissal, including the one after the button.
   */
  interface OnDialogListener {
    fun onDismiss()

    fun onDoneClick()
  }

  private var mTitle: String? = null
  private var mMessage: String? = null
  private var mTextBtnDone: String? = null
  /**
   * Stays true when the fragment has no arguments at all.
   */
  private var mCancelable = true

  /**
   * Set by setDialogListener, or resolved in onCreate from the parent fragment or the activity.
   */
  private var listener: OnDialogListener? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Resolved before the values are read; a listener already given through setDialogListener is
    // kept.
    listener = getOnDialogListener()
    // Saved state takes priority over arguments, although both bundles use the same keys.
    if (savedInstanceState != null) {
      restoreInstanceState(savedInstanceState)
    } else {
      restoreArguments(arguments)
    }
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val builder =
      context?.let {
        AlertDialog.Builder(it)
          .setTitle(mTitle)
          .setMessage(mMessage)
          .setCancelable(mCancelable)
          .setPositiveButton(mTextBtnDone) { _, _ -> listener?.onDoneClick() }
      }
    val dialog = builder?.create()
    // When there is no context, no builder is made and the fragment's current dialog is returned
    // instead.
    return dialog ?: this.dialog!!
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // Every key read by restoreInstanceState must be written here; a missing string would come
    // back null and a missing flag would come back false.
    outState.putString(KEY_MESSAGE, mMessage)
    outState.putString(KEY_TEXT_BUTTON_DONE, mTextBtnDone)
    outState.putString(KEY_TITLE, mTitle)
    outState.putBoolean(KEY_CANCELABLE, mCancelable)
  }

  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    listener?.onDismiss()
  }

  private fun restoreArguments(arguments: Bundle?) {
    mMessage = arguments?.getString(KEY_MESSAGE)
    mTitle = arguments?.getString(KEY_TITLE)
    mTextBtnDone = arguments?.getString(KEY_TEXT_BUTTON_DONE)
    // The true fallback applies only when arguments is null; a Bundle without the key gives false
    // from getBoolean.
    mCancelable = arguments?.getBoolean(KEY_CANCELABLE) ?: true
  }

  private fun restoreInstanceState(savedInstanceState: Bundle?) {
    mMessage = savedInstanceState?.getString(KEY_MESSAGE)
    mTitle = savedInstanceState?.getString(KEY_TITLE)
    mTextBtnDone = savedInstanceState?.getString(KEY_TEXT_BUTTON_DONE)
    mCancelable = savedInstanceState?.getBoolean(KEY_CANCELABLE) ?: true
  }

  fun setDialogListener(listener: OnDialogListener) {
    this.listener = listener
  }

  private fun getOnDialogListener(): OnDialogListener? {
    val parentFragment = parentFragment
    return try {
      // An explicit listener comes first, then the parent fragment, and the activity only when
      // there is no parent; a host that does not implement the interface makes the cast throw,
      // which yields null, so the dialog has no listener.
      listener
          ?: if(parentFragment != null) {
            parentFragment as OnDialogListener?
          } else {
            activity as OnDialogListener?
          }
    } catch (e: ClassCastException) {
      null
    }
  }

  open class Builder {
    private var title: String? = null
    private var message: String? = null
    private var textBtnDone: String? = null
    /**
     * Unlike the dialog's own field, this defaults to false, so build() without cancelable(true)
     * yields a non-cancelable dialog.
     */
    private var cancelable = false

    fun titleDialog(title: String): Builder {
      this.title = title
      return this
    }

    fun messageDialog(message: String): Builder {
      this.message = message
      return this
    }

    fun textBtnDoneDialog(textBtnDone: String): Builder {
      this.textBtnDone = textBtnDone
      return this
    }

    fun cancelable(cancelable: Boolean): Builder {
      this.cancelable = cancelable
      return this
    }

    /**
     * Goes through newInstance, so builder values reach the dialog only as fragment arguments.
     */
    fun build() = newInstance(title, message, textBtnDone, cancelable)
  }

  companion object {
    const val TAG = "tagDialog"

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param title Title dialog.
     * @param message Message dialog.
     * @return A new instance of fragment WorkflowNormalDialog.
     */
    fun newInstance(title: String?, message: String?,textBtnDone: String?, cancelable: Boolean): WorkflowNormalDialog =
        WorkflowNormalDialog().apply {
          // Keys match those read in restoreArguments; title, message and button text may be null.
          arguments = Bundle().apply {
            putString(KEY_MESSAGE, message)
            putString(KEY_TITLE, title)
            putString(KEY_TEXT_BUTTON_DONE, textBtnDone)
            putBoolean(KEY_CANCELABLE, cancelable)
          }
        }

    private const val KEY_MESSAGE = "key_message"
    private const val KEY_TITLE = "key_title"
    private const val KEY_TEXT_BUTTON_DONE = "key_text_button_done"
    private const val KEY_CANCELABLE = "key_cancelable"
  }
}
