/*
 * Downloads a form's PDF through the upload Retrofit service, writes it to shared storage and
 * emits a Uri for the saved file. execute picks the destination by Android version. On Q and later
 * it inserts a pending MediaStore Downloads entry; otherwise it writes into a form folder on
 * external storage and exposes the file through FileProvider. downloadPdfFile then copies the
 * response body into the given OutputStream and closes it on completion or error.
 */
package com.syvavia.form.usecase

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.syvavia.common.usecase.BaseLegacyUC
import com.syvavia.network.retrofit.RetrofitApiCreator
import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.util.TimeZone
import org.apache.commons.io.IOUtils

object FormPDFLegacyUC : BaseLegacyUC {

    fun execute(context: Context, formId: String, fileName: String): Single<Uri> {

        // Slashes become underscores so the name cannot form a path, and a millisecond timestamp
        // keeps names distinct; "a/b" gives "a_b_<millis>.pdf".
        val pdfName = "${fileName.replace("/", "_")}_${System.currentTimeMillis()}.pdf"

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues()
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, pdfName)
            values.put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf")
            // IS_PENDING 1 hides the entry from other apps until doOnSuccess resets it to 0; on
            // error the entry is deleted instead.
            values.put(MediaStore.MediaColumns.IS_PENDING, 1)

            val collection = MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            val resolver = context.contentResolver
            val item = resolver?.insert(collection, values)

            if (resolver != null && item != null) {
                val fos = resolver.openOutputStream(item)
                if (fos != null) {
                    return downloadPdfFile(formId, fos, item)
                        .doOnSuccess {
                            values.put(MediaStore.Images.Media.IS_PENDING, 0)
                            resolver.update(item, values, null, null)
                        }
                        .doOnError {
                            resolver.delete(item, null, null)
                        }
                }
            }

            // Reached when the resolver, the inserted item or its output stream is null.
            return Single.error(Exception("Cannot create pdf file."))
        } else {
            val directory = File(Environment.getExternalStorageDirectory().absolutePath, "form")
            if (!directory.exists()) {
                directory.mkdirs()
            }
            val file = File(directory, pdfName)
            val item = FileProvider.getUriForFile(
                context,
                context.applicationContext.packageName,
                file
            )
            return downloadPdfFile(formId, FileOutputStream(file), item)
        }
    }

    private fun downloadPdfFile(formId: String, outputStream: OutputStream, uri: Uri): Single<Uri> {
        val service = RetrofitApiCreator.upload()
        val timeZone = TimeZone.getDefault().id

        return RxJavaInterop.toV2Observable(service.downloadPDF(formId, timeZone))
            .map {
                // The whole body is read into a byte array before writing, so a large PDF is held
                // entirely in memory.
                val bufferArray = it.body.`in`().use { stream -> IOUtils.toByteArray(stream) }
                IOUtils.write(bufferArray, outputStream)
                uri

            }
            .doOnComplete { outputStream.use { it.flush() } }
            .doOnError { outputStream.use { it.flush() } }
            .last(Uri.EMPTY)
            .subscribeOn(Schedulers.io())
    }

}
