/*
 * Reads the launching Intent's action extras and lists the signature and PDF files kept on disk.
 * The Intent methods key on the "ActivityAction" string extra and pass each Uri from the "PDFOpen"
 * list to a caller callback, so the ViewModel keeps no state of its own. The file lookups create
 * the FreeHand or DigitalSignature subfolder under the given root when it is missing. They then
 * sort its entries newest first with the shared lastModifiedOrder comparator.
 */
package com.syvavia.pdf.signature

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModel
import java.io.File
import java.util.Arrays

class DigitalSignatureViewModel : ViewModel() {

    /**
     * A missing or unrecognised action does nothing, and a missing Uri list means openPdf is never
     * called.
     */
    fun actionIntent(intent: Intent, fileSearch: () -> Unit, openPdf: (Uri) -> Unit) {
        when (intent.getStringExtra("ActivityAction")) {
            "FileSearch" -> {
                fileSearch()
            }
            "PDFOpen" -> {
                intent.getParcelableArrayListExtra<Uri>("PDFOpen")?.forEach {
                    openPdf(it)
                }
            }
        }
    }

    fun originalFile(intent: Intent, callback: (Uri)->Unit) {
        if (intent.getStringExtra("ActivityAction") == "PDFOpen") {
            intent.getParcelableArrayListExtra<Uri>("PDFOpen")?.forEach {
                callback(it)
            }
        }
    }


    /**
     * Server mode returns the root itself as a one-item list. Local mode returns the sorted
     * contents of the FreeHand folder, or an empty list when listFiles returns null.
     */
    fun signatureFiles(rootFile: File, folderType: FreeHandDisk): ArrayList<File> {

        when(folderType) {
            FreeHandDisk.FREEHAND_SERVER_DISK -> {
                return arrayListOf(rootFile)
            }
            FreeHandDisk.FREEHAND_LOCAL_DISK -> {
                val fileList = ArrayList<File>()
                var file = File(rootFile.toString() + "/FreeHand")
                if (!file.exists()) {
                    file.mkdirs()
                }
                val files = file.listFiles()
                if (files != null) {
                     Arrays.sort(files) { f1, f2 ->
                         return@sort lastModifiedOrder(f1, f2)
                     }
                }
                if (files != null) {
                    fileList.addAll(files)
                }
                return fileList
            }
        }
    }

    // Newest first
    private fun lastModifiedOrder(f1: File, f2: File): Int {
       // Returning only the sign, not the long difference, keeps large time gaps from overflowing
       // an Int. For example, f1 at 100 and f2 at 200 gives 1, which puts f2 first.
       val diff = java.lang.Long.valueOf(f2.lastModified()) - java.lang.Long.valueOf(f1.lastModified())
        if (diff < 0) {
            return -1
        } else if (diff > 0) {
            return 1
        }
        return 0
    }


    fun digitalSignaturePDFFile(rootFile: File): File {
            val fileList = ArrayList<File>()
            var file = File(rootFile.toString() + "/DigitalSignature")
            if (!file.exists()) {
                file.mkdirs()
            }
            val files = file.listFiles()
            if (files != null) {
                Arrays.sort(files) { f1, f2 ->
                    return@sort lastModifiedOrder(f1, f2)
                }
            }
            if (files != null) {
                for (fl2 in files) {
                    fileList.add(fl2)
                }
            }
            // The folder must hold at least one entry, because first() throws
            // NoSuchElementException on an empty list. Otherwise this is the most recently
            // modified file.
            return fileList.first()
    }

}
