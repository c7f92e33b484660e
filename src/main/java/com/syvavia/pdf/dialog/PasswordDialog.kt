package com.syvavia.pdf.dialog

import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.syvavia.pdf.R

class PasswordDialog {

    /**
     * This method will set a password view
     * on the given AlertDialog builder
     */
    fun customView(inflater: LayoutInflater,
                   dialogBuilder: AlertDialog.Builder,
                   callback: (EditText) -> Unit = {}){
        // This only puts the view on the builder; the caller still creates and shows the dialog.
        // Submit does not dismiss anything.
        val dialogView: View = inflater.inflate(R.layout.dialog_password, null)
        dialogBuilder.setView(dialogView)

        val editText = dialogView
            .findViewById<EditText>(R.id.passwordText)
        // when the submit button on the Dialog
        //is clicked it passes the password field to the callback
        dialogView.findViewById<Button>(R.id.passwordSubmit)
            .setOnClickListener { callback(editText) }
    }
}
