/*
 * Immutable value holding a Bitmap with a File, compared by both.
 */
package com.syvavia.pdf.extendsions.model

import android.graphics.Bitmap
import java.io.File

data class PDFDownloadSignatureResponse(val bitmap: Bitmap, val imageFile: File) {

}
