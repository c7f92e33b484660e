package com.syvavia.eko.Fragments

/** The answer of a confirmation dialog. */
class ConfirmDialogFragment private constructor() {

    interface ConfirmDialogCallback {
        /** doConfirm: whether the user confirmed. */
        fun run(doConfirm: Boolean)
    }
}
