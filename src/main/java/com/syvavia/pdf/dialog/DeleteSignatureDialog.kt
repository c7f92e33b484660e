/*
 * Shows a confirmation before a signature is deleted, with its title, message and button labels
 * taken from string resources and its two buttons coloured.
 */
package com.syvavia.pdf.dialog

import android.app.AlertDialog
import android.content.Context
import androidx.core.content.ContextCompat
import com.syvavia.pdf.R

class DeleteSignatureDialog {

    /**
     * onClickPositive runs only when Delete is pressed; Cancel dismisses the dialog without a
     * callback.
     */
    fun show(context: Context, onClickPositive: () -> Unit = {}) {

        val builder: AlertDialog.Builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.pdf_dialog_delete_signature_title)
            .setMessage(R.string.pdf_dialog_delete_signature_message)
            .setPositiveButton(R.string.pdf_general_delete) { _, _ -> onClickPositive() }
            .setNegativeButton(R.string.pdf_general_cancel) { dialog, _ ->
                dialog.dismiss()
            }
        // Create the AlertDialog
        val dialog = builder.create()
        // show the Dialog
        dialog.setOnShowListener {
            // An AlertDialog's buttons exist only once it is shown, so they are coloured inside
            // the show listener, which is registered before show is called.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setTextColor(ContextCompat.getColor(context, R.color.pdf_red_text_color))
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                .setTextColor(ContextCompat.getColor(context, R.color.pdf_blue_text_color))
        }
        dialog.show()
    }
}
