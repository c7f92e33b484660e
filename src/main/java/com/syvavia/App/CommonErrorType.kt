/*
 * Generic backend error as string resources for an error dialog. Each entry has its own title and
 * description, and all share an OK positive button and an empty negative label.
 */
package com.syvavia.App

import com.syvavia.core.service.rxsocket.BackendErrorType
import com.syvavia.eko.R

/** Errors that are not specific to one screen. */
enum class CommonErrorType(
    private val title: Int,
    private val description: Int
) : BackendErrorType {
    UNKNOWN(R.string.general_error, R.string.general_error_unknown_description);

    override fun getTitle(): Int = title

    override fun getDescription(): Int = description

    override fun getPositiveButtonTitle(): Int = R.string.button_ok

    override fun getNegativeButtonTitle(): Int = R.string.general_empty
}
