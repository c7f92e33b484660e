/*
 * Renders a SignatureView to a PNG in app storage and uploads it. The upload's results come back
 * as a Flowable for FreeHandActivity to act on.
 */
package com.syvavia.pdf.signature

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.ViewModel
import com.syvavia.pdf.extendsions.model.entity.infra.fileupload.PDFFileUploadResult
import com.syvavia.pdf.internal.InternalPDFApp
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import java.util.concurrent.TimeUnit

class FreeHandViewModel : ViewModel() {
    /**
     * The PNG is written right away on the calling thread, before anything subscribes. Each upload
     * gets a new random UUID string, and throttleWithTimeout passes an emission only after 1000 ms
     * with no newer one, so rapid updates collapse into the last.
     */
    fun uploadFreeHand(context: Context, signatureView: SignatureView): Flowable<PDFFileUploadResult> {
        val uri = signatureUri(context, signatureView)
        return InternalPDFApp.essentialFunctions.uploadUtils
            .uploadImage(uri, UUID.randomUUID().toString())
            .throttleWithTimeout(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
    }

    private fun signatureUri(context: Context, signatureView: SignatureView): Uri {
        return Uri.fromFile(
            generateSignatureFileForSaving(context, signatureView)
        )
    }

    /**
     * Always writes filesDir/ImageFreeHand/pdf_signature.png, so each call overwrites the previous
     * image; PNG is lossless, so the quality value 100 has no effect.
     */
    private fun generateSignatureFileForSaving(context: Context, signatureView: SignatureView): File {
        val root = "${context.filesDir}/ImageFreeHand"
        val myDir = File(root)
        if (!myDir.exists()) {
            myDir.mkdir()
        }
        val signatureFile = File(myDir.absolutePath, "pdf_signature.png")
        try {
            val out = FileOutputStream(signatureFile)
            val bitmapToSave = signatureView.image
            bitmapToSave.compress(Bitmap.CompressFormat.PNG, 100, out)
            out.close()
        } catch (ignore: Exception) {
        }
        return signatureFile
    }

}
