package com.syvavia.core.service.rxsocket

import androidx.annotation.StringRes

/**
 * An error the backend can report, with the string resources of the dialog that explains it.
 */
interface BackendErrorType {
    @StringRes
    fun getTitle(): Int

    @StringRes
    fun getDescription(): Int

    @StringRes
    fun getPositiveButtonTitle(): Int

    @StringRes
    fun getNegativeButtonTitle(): Int
}
