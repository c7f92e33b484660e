package com.syvavia.pdf.extendsions.essential

import android.net.Uri
import com.syvavia.pdf.extendsions.model.entity.infra.fileupload.PDFFileUploadResult
import io.reactivex.Flowable

/**
 * The app's uploads for the PDF screens: a file, the user's signature image, and cancelling one by
 * its upload id. Each emits the upload's progress and ends with UPLOADED (with the file's key) or
 * FAIL.
 */
interface PDFUploadUtils {
    fun uploadFile(uri: Uri, uploadId: String): Flowable<PDFFileUploadResult>
    fun uploadImage(uri: Uri, uploadId: String): Flowable<PDFFileUploadResult>
    fun cancelUpload(uploadId: String)
}
