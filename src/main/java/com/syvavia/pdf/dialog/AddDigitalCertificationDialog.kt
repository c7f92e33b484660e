/*
 * Shows a Yes/No confirmation asking whether to add a digital certificate to a signature.
 */
package com.syvavia.pdf.dialog

import android.app.AlertDialog
import android.content.Context

class AddDigitalCertificationDialog {

    fun show(context: Context, onClickPositive: () -> Unit = {}) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(context)
        val message = "Do you want to add digital certificate with this Signature?"

        // Only Yes runs onClickPositive, which defaults to doing nothing; No just dismisses the
        // dialog without a callback.
        builder.setMessage(message)
            .setPositiveButton("Yes") { _, _ -> onClickPositive() }
            .setNegativeButton("No") { dialog, _ ->
                dialog.dismiss()
            }
        // Create the AlertDialog
        val dialog: AlertDialog = builder.create()
        // show the Dialog
        dialog.show()
    }
}
