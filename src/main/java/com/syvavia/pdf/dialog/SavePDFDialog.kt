/*
 * Asks whether to save changes to a PDF, running one callback for Save and another for Exit.
 */
package com.syvavia.pdf.dialog

import android.app.AlertDialog
import android.content.Context

class SavePDFDialog {

    /**
     * onClickNegative has no default, so callers must always supply the Exit action.
     */
    fun show(context: Context,
             onClickPositive: () -> Unit = {},
             onClickNegative: () -> Unit){
        // ALERT MESSAGE
        AlertDialog.Builder(context)
            .setTitle("Save Document")
            .setMessage("Want to save your changes to PDF document?")
            .setPositiveButton("Save") { _, _ -> onClickPositive() }
            .setNegativeButton("Exit") { _, _ -> onClickNegative() }
            .show()
    }
}
