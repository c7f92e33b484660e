package com.syvavia.pdf.dialog

import android.app.AlertDialog
import android.content.Context
import androidx.core.content.ContextCompat
import com.syvavia.pdf.R

/**
 * Asks the user whether to discard the changes made to the document.
 * Choices:
 * 1. Discard changes,
 * 2. Cancel.
 */
class ExitPDFDialog {

    /**
     * Pop up dialog to prompt user to discard
     * or keep their changes.
     *
     * @param context Context.
     * @param onClickPositive callback when user click "Discard".
     */
    fun show(context: Context, onClickPositive: () -> Unit = {}){

        // Only the discard button runs onClickPositive. Cancel, back, or touching outside the
        // dialog closes it without any callback, leaving the changes in place.
        val builder: AlertDialog.Builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.pdf_dialog_discard_changes_title)
            .setMessage(R.string.pdf_dialog_discard_changes_title_message)
            .setPositiveButton(R.string.pdf_discard_changes) { _, _ -> onClickPositive() }
            .setNegativeButton(R.string.pdf_general_cancel) { dialog, _ -> dialog.dismiss() }

        // Create the AlertDialog
        val dialog: AlertDialog = builder.create()
        // show the Dialog
        dialog.setOnShowListener {

            // Buttons are looked up here because getButton has nothing to return before the dialog
            // is shown. Discard is red and cancel blue, as in DeleteSignatureDialog.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setTextColor(ContextCompat.getColor(context, R.color.pdf_red_text_color))
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                .setTextColor(ContextCompat.getColor(context, R.color.pdf_blue_text_color))
        }
        dialog.show()
    }
}
