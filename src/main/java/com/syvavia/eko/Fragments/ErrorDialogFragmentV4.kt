package com.syvavia.eko.Fragments

/** The error dialog for support fragment managers (the same dialog as ErrorDialogFragment). */
object ErrorDialogFragmentV4 {
    @JvmStatic
    fun newInstance(message: String?): ErrorDialogFragment = ErrorDialogFragment.newInstance(message)
}
