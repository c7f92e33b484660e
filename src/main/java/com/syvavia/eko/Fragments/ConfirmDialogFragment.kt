package com.syvavia.eko.Fragments

import android.content.DialogInterface

/** The answer of a confirmation dialog. */
class ConfirmDialogFragment private constructor() {

    /**
     * Hears the answer: run(doConfirm) (what the dialogs call), which by default passes it on to
     * onPositiveButtonClicked / onNegativeButtonClicked; a listener overrides either form.
     */
    interface ConfirmDialogCallback {
        /** doConfirm: whether the user confirmed. */
        fun run(doConfirm: Boolean) {
            if (doConfirm) onPositiveButtonClicked(null) else onNegativeButtonClicked(null)
        }

        fun onPositiveButtonClicked(dialog: DialogInterface?) {}

        fun onNegativeButtonClicked(dialog: DialogInterface?) {}
    }
}
