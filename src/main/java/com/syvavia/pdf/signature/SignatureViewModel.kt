/*
 * Lists the signature image files in one of two folders under a given directory, newest first, for
 * SignatureActivity.
 */
package com.syvavia.pdf.signature

import androidx.lifecycle.ViewModel
import java.io.File
import java.util.Arrays
import kotlin.math.sign

class SignatureViewModel : ViewModel() {

    /**
     * The local type reads FreeHand, and any other type reads ImageFreeHand. A missing folder is
     * created, and the call then returns an empty list.
     */
    fun signatureFiles(file: File, type: FreeHandDisk): ArrayList<File> {
        val files = ArrayList<File>()
        var freeHandDirectory = File("$file/ImageFreeHand")
        if (type == FreeHandDisk.FREEHAND_LOCAL_DISK) {
            freeHandDirectory = File("$file/FreeHand")
        }
        if (!freeHandDirectory.exists()) {
            freeHandDirectory.mkdirs()
        } else {
            val freeHandFiles = freeHandDirectory.listFiles()
            // Newest first
            if (freeHandFiles != null) {
                // The comparator returns the sign of a Long difference, so it stays -1, 0 or 1
                // instead of truncating to Int. For example, with times 100 and 300, compare(f100,
                // f300) gives the sign of 200, which is 1, so f300 sorts first.
                Arrays.sort(freeHandFiles) { object1, object2 -> (object2.lastModified() - object1.lastModified()).sign }
            }
            if (freeHandFiles != null) {
                for (signatureFile in freeHandFiles) {
                    files.add(signatureFile)
                }
            }
        }
        return files
    }

}
