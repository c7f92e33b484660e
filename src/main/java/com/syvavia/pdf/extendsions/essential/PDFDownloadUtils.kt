package com.syvavia.pdf.extendsions.essential

import com.syvavia.pdf.extendsions.model.PDFDownloadSignatureResponse
import io.reactivex.Single

/**
 * Downloads the user's signature image from the app server (it is stored under ImageFreeHand in the
 * app's files).
 */
interface PDFDownloadUtils {
    fun downloadImage(): Single<PDFDownloadSignatureResponse>
}
