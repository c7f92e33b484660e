package com.syvavia.App

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog

/**
 * A dialog fragment built as an AlertDialog: the subclass fills the builder (onBuildDialog) and
 * may adjust the created dialog (onPrepareDialog).
 */
abstract class SimpleEkoDialogFragment : EkoDialogFragment() {

    protected abstract fun onBuildDialog(savedInstanceState: Bundle?, builder: AlertDialog.Builder, inflater: LayoutInflater?)

    protected open fun onPrepareDialog(dialog: AlertDialog) {
    }

    /** Injects the subclass's dependencies before the dialog is built. */
    open fun injectDependencies() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        injectDependencies()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        onBuildDialog(savedInstanceState, builder, activity?.layoutInflater)
        val dialog = builder.create()
        onPrepareDialog(dialog)
        return dialog
    }
}
