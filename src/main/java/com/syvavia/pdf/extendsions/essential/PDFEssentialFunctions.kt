package com.syvavia.pdf.extendsions.essential

import android.content.Context
import androidx.fragment.app.FragmentManager
import io.reactivex.Completable

/**
 * What the PDF screens use of the app: uploads, the signature download and deleting the user's
 * signature on the server.
 */
interface PDFEssentialFunctions {
    val uploadUtils: PDFUploadUtils
    fun getDownloadUtils(context: Context, fragmentManager: FragmentManager): PDFDownloadUtils
    fun deleteUserSignature(): Completable
}
