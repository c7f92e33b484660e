package com.syvavia.pdf.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.Toast
import com.syvavia.pdf.R

class FileAlertDialog() {

    /**
     * This method will display a Dialog
     * asking for a filename and pass
     * the entered name to the callback
     */
    fun show(
        context: Context, inflater: LayoutInflater,
        onClickPositive: (dialog: Dialog, value: String) -> Unit
    ) {
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val dialogView: View = inflater.inflate(R.layout.file_alert_dialog, null)
        val editText = dialogView.findViewById<EditText>(R.id.filename_editText)
        dialog.setContentView(dialogView)
        // Back or an outside touch closes the dialog without calling onClickPositive.
        dialog.setCancelable(true)

        //make the dialog as wide as the screen
        val lp = WindowManager.LayoutParams()
        // Copying the current attributes first means only the width and height change.
        lp.copyFrom(dialog.window?.attributes)
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT

        //apply the size once the dialog is shown
        dialog.show()
        dialog.window?.attributes = lp

        //initialize the button of the dialog
        dialog.findViewById<View>(R.id.close_button)
            .setOnClickListener { dialog.dismiss() }
        dialog.findViewById<View>(R.id.save_button)
            .setOnClickListener {
                val value = editText.text.toString()
                // Only a completely empty name is rejected; a name of spaces such as "   " is
                // passed on. After the toast the dialog stays open.
                if (value.isEmpty()) {
                    val message = "File name should not be empty"
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                } else {
                    // The dialog is not dismissed here; the callback receives it and must close it
                    // itself.
                    onClickPositive(dialog, value)
                }
            }
    }
}
