package com.syvavia.pdf.signature

import android.content.Context
import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream

/**
 * Keeps signatures on the device (in the app's files, folder FreeHand), newest by name.
 */
object SignatureUtils {

    /** Writes the view's drawing as a PNG and gives the file to [onSaved] (on the calling thread). */
    fun saveSignature(context: Context, signatureView: SignatureView, onSaved: (File) -> Unit) {
        val directory = File(context.filesDir, "FreeHand").apply { mkdirs() }
        val file = File(directory, "signature_${System.currentTimeMillis()}.png")
        FileOutputStream(file).use { out ->
            signatureView.image.compress(Bitmap.CompressFormat.PNG, 100, out)
        }
        onSaved(file)
    }
}
